/*
 * Stock for a favorite list, built from a market alone or copied from a FavorItemBean.
 */
package com.garviria.ejc.bean.stock;

public class FavorStock extends Stock {

    private int priority;
    private int topStatus;
    private String createTime;
    private String updateTime;
    public FavorStock(String market) {
        super(market);
    }

    /**
     * fStock and its stock must be non-null. Of the four fields copied here, only topStatus has a
     * getter.
     */
    public FavorStock(FavorItemBean fStock) {
        super(fStock.getStock().getMarket(),fStock.getStock().getCode(), fStock.getStock().getName());
        this.priority = fStock.getPriority();
        this.topStatus = fStock.getTopStatus();
        this.createTime = fStock.getCreateTime();
        this.updateTime = fStock.getUpdateTime();

    }

    public int getTopStatus() {
        return topStatus;
    }
}
