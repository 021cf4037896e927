package com.dx168.gbquote.utils;

/**
 * A quote id is the market and the stock code joined by a dot, e.g. "SH.600000".
 */
public class QuoteUtils {

    public static String extractMarket(String id) {
        int dot = id == null ? -1 : id.indexOf('.');
        // With no dot, or a null id, there is no market.
        return dot < 0 ? null : id.substring(0, dot);
    }

    public static String extractStockId(String id) {
        int dot = id == null ? -1 : id.indexOf('.');
        // Only the first dot splits. With no dot the id comes back whole, and null stays null.
        return dot < 0 ? id : id.substring(dot + 1);
    }
}
