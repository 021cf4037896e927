/*
 * Read-only view of one favorite-stock entry: the model Stock plus its priority, top status, and
 * creation and update times as strings. FavorStock's copying constructor reads every getter here.
 */
package com.garviria.ejc.bean.stock;

import com.garviria.ejc.model.bean.Stock;

public class FavorItemBean {
    private Stock stock;
    private int priority;
    private int topStatus;
    private String createTime;
    private String updateTime;
    public FavorItemBean() {
    }

    public Stock getStock() {
        return stock;
    }

    public int getPriority() {
        return priority;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
