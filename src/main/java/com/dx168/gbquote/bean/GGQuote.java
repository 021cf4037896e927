/*
 * Extends the base quote with stock-only figures and a list of order-book levels, and merges
 * incoming patches into both.
 */
package com.dx168.gbquote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 期货/股票行情基础信息
 */
public class GGQuote extends Quote {
    @SerializedName ("NS")
    public String newShare;

    @SerializedName ("SY")
    public String shsy;         // 市盈率(动)

    @SerializedName ("ZG")
    public String zgb;          // 总股本

    @SerializedName ("LG")
    public String ltgb;         // 流通股本

    @SerializedName ("JC")
    public String jzc;          //净资产

    @SerializedName ("FV")
    public String fiveAvgVol;         //5日均量

    // gbquote level field
    @SerializedName ("Level")
    public List<Level> levels;

    /**
     * After a successful apply this is the merged patch; before any apply it is this quote itself.
     */
    @Override
    public GGQuote getPatchQuote() {
        return (GGQuote) super.getPatchQuote();
    }

    /**
     * The base merge runs first, so a null or older patch is rejected before any stock field
     * changes. The patch must itself be a GGQuote, or the cast throws.
     */
    @Override
    public boolean apply(Quote quote) {
        if (!super.apply(quote)) {
            return false;
        }
        GGQuote ggQuote = (GGQuote) quote;
        if (ggQuote.newShare != null) {
            newShare = ggQuote.newShare;
        }
        if (ggQuote.shsy != null) {
            shsy = ggQuote.shsy;
        }
        if (ggQuote.zgb != null) {
            zgb = ggQuote.zgb;
        }
        if (ggQuote.ltgb != null) {
            ltgb = ggQuote.ltgb;
        }
        if (ggQuote.jzc != null) {
            jzc = ggQuote.jzc;
        }
        if (ggQuote.fiveAvgVol != null) {
            fiveAvgVol = ggQuote.fiveAvgVol;
        }


        if (ggQuote.levels != null) {
            // Each incoming level is matched to an existing entry by its 1-based bidLevel, so
            // bidLevel 3 updates levels.get(2). Non-null prices and volumes replace the held ones.
            // Entries without a bidLevel are skipped, and a non-numeric bidLevel throws
            // NumberFormatException.
            for (int i = 0; i < ggQuote.levels.size(); i++) {
                Level l = ggQuote.levels.get(i);
                if (l.bidLevel != null) {
                    // bidLevel is 1-based
                    int level = Integer.parseInt(l.bidLevel);
                    Level cl = levels.get(level - 1);
                    if (l.askPx != null) {
                        cl.askPx = l.askPx;
                    }
                    if (l.askVolume != null) {
                        cl.askVolume = l.askVolume;
                    }
                    if (l.bidPx != null) {
                        cl.bidPx = l.bidPx;
                    }
                    if (l.bidVolume != null) {
                        cl.bidVolume = l.bidVolume;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean isStock() {
        return true;
    }
}
