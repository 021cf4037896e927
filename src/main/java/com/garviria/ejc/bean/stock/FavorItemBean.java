package com.garviria.ejc.bean.stock;

/**
 * Favourite entry as received, with no setters. Fields are filled only by reflection-based parsing
 * or stay at their defaults.
 */
public class FavorItemBean {
    private FavorStockBean stock;
    private int priority;
    private int topStatus;
    private String createTime;
    private String updateTime;
    public FavorItemBean() {
    }

    public FavorStockBean getStock() {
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
