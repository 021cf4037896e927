/*
 * Stock identity (market, code, name) built on Category, with a lookup that finds a stock in a
 * list by id.
 */
package com.garviria.ejc.bean.stock;

import com.dx168.gbquote.bean.Category;

import java.util.List;

/**
 * 股票名称代码
 */
public class Stock extends Category {

    public static final long serialVersionUID = 1L;

    public Stock() {
    }

    public Stock(String market) {
        super(market);
    }

    public Stock(String market, String code, String name) {
        super(market, code, name);
    }

    /**
     * Linear scan. A null list gives false, entries with a null id are skipped, and the first id
     * equal to code returns true.
     */
    public static boolean contains(List<? extends Stock> stocks, String code) {
        if (stocks != null) {
            for (Stock s : stocks) {
                if (s.getId() != null && s.getId().equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

}
