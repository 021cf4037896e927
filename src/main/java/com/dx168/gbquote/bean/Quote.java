/*
 * Carries a live quote as strings keyed by short JSON names and keeps it current by merging
 * partial patches through apply. A patch older than the held data, judged by the numeric dateTime,
 * is ignored. A newer one overwrites only the fields it carries and keeps the prior latest price
 * in lastPx. The numeric getters parse these strings on demand and fall back to 0. The last
 * applied patch stays reachable through getPatchQuote.
 */
package com.dx168.gbquote.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 期货/股票行情基础信息
 */
@NBSInstrumented
public class Quote extends Category {
    @SerializedName ("DT")
    public String dateTime;     // 时间 

    @SerializedName ("LP")
    public String latestPx;     // 最新价

    @SerializedName ("O")
    public String openPx;       // 开盘价

    @SerializedName ("H")
    public String highPx;       // 最高价

    @SerializedName ("L")
    public String lowPx;        // 最低价

    @SerializedName ("PC")
    public String prevClosePx;  // 昨收价

    @SerializedName ("ST")
    public String securityType; // 证券品种

    @SerializedName ("V")
    public String avgPx;        // 均价

    @SerializedName ("VL")
    public String tradeVolume;     // 成交量 / 总手

    @SerializedName ("VA")
    public String tradeAmount;     // 成交金额

    @SerializedName ("ULP")
    public String upLimitPrice;     // 涨停价

    @SerializedName ("DLP")
    public String downLimitPrice;     // 跌停价

    @SerializedName ("TP")
    public String suspension;     // 停牌

    @SerializedName ("DS")
    public String delist;     // 退市

    /**
     * These fields have no SerializedName, so they map to JSON keys spelled exactly as the field
     * names.
     */
    public String CC;
    public String BK;           // 板块
    public String RI;           // 涨幅

    @SerializedName ("RG")
    public String redGreen;

    /**
     * Transient, so it is left out of both Java and Gson serialization. It starts as this instance
     * and, after each successful apply, points at the patch just merged.
     */
    private transient Quote patchQuote = this;

    // previous latestPx, kept when a patch changes it
    public String lastPx;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    /**
     * A null or unparsable price yields 0, as do the other numeric getters below, so 0 cannot be
     * told apart from a real zero value.
     */
    public double getLatestPxVal() {
        try {
            return Double.parseDouble(latestPx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getPrevClosePxVal() {
        try {
            return Double.parseDouble(prevClosePx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getHighPxVal() {
        try {
            return Double.parseDouble(highPx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getLowPxVal() {
        try {
            return Double.parseDouble(lowPx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getOpenPxVal() {
        try {
            return Double.parseDouble(openPx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getTradeVolumeVal() {
        try {
            return Double.parseDouble(tradeVolume);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getAvgPxVal() {
        try {
            return Double.parseDouble(avgPx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * Gives the timestamp ordering that apply uses; a missing or non-numeric dateTime counts as 0.
     */
    public long lastModified() {
        try {
            return Long.parseLong(dateTime);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public double getLastPxVal() {
        try {
            return Double.parseDouble(lastPx);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public String getRedGreen() {
        try {
            return redGreen;
        } catch (Throwable ignore) {
        }
        return "";
    }


    /**
     * Rejects a patch whose timestamp is older than the current one. For example, with a held
     * dateTime of 1000, a patch without dateTime parses as 0 and is dropped, while one at 1000 or
     * later is merged. A patch for a different id throws IllegalStateException instead of being
     * merged.
     */
    public boolean apply(Quote quote) {
        if (quote == null) {
            return false;
        }

        if (quote.lastModified() < this.lastModified()) {
            return false;
        }

        if (!getId().equals(quote.getId())) {
            throw new IllegalStateException("StockCode not equal, expect: " + getId() + " ,actual: " + quote.getId());
        }

        if (quote.dateTime != null) {
            this.dateTime = quote.dateTime;
        }

        // lastPx changes only when the price really moves. With a held 10.5 and a patch of 10.6,
        // lastPx becomes 10.5; a repeated 10.6 then leaves lastPx as it was.
        if (quote.latestPx != null) {
            if (!TextUtils.equals(this.latestPx, quote.latestPx)) {
                this.lastPx = this.latestPx;
                this.latestPx = quote.latestPx;
            }
        }

        if (quote.openPx != null) {
            this.openPx = quote.openPx;
        }

        if (quote.highPx != null) {
            this.highPx = quote.highPx;
        }

        if (quote.lowPx != null) {
            this.lowPx = quote.lowPx;
        }

        if (quote.prevClosePx != null) {
            this.prevClosePx = quote.prevClosePx;
        }

        if (quote.avgPx != null) {
            this.avgPx = quote.avgPx;
        }

        if (quote.tradeVolume != null) {
            this.tradeVolume = quote.tradeVolume;
        }

        if (quote.tradeAmount != null) {
            this.tradeAmount = quote.tradeAmount;
        }

        if (quote.suspension != null) {
            this.suspension = quote.suspension;
        }

        if (quote.delist != null) {
            this.delist = quote.delist;
        }

        if (quote.upLimitPrice != null) {
            this.upLimitPrice = quote.upLimitPrice;
        }

        if (quote.downLimitPrice != null) {
            this.downLimitPrice = quote.downLimitPrice;
        }

        if (quote.redGreen != null) {
            this.redGreen = quote.redGreen;
        }

        this.patchQuote = quote;
        return true;
    }


    public boolean isSuspension() {
        return this.suspension != null && "1".equals(this.suspension);
    }

    public boolean isDelist() {
        return this.delist != null && "1".equals(this.delist);
    }

    /**
     * Uses plain string equality, so 10.5 and 10.50 do not count as a limit hit.
     */
    public boolean isRiseLimit() {
        return this.latestPx != null && this.upLimitPrice != null && this.latestPx.equals(this.upLimitPrice);
    }

    public boolean isFallLimit() {
        return this.latestPx != null && this.downLimitPrice != null && this.latestPx.equals(this.downLimitPrice);
    }

    public boolean isValid() {
        return getId() != null && this.latestPx != null;
    }

    public Quote getPatchQuote() {
        return patchQuote;
    }

    /**
     * Copies the derived id into both id and I, so the new Category resolves the same identity
     * whichever field it syncs from.
     */
    public Category getCategory() {
        Category q = new Category();
        q.setId(getId());
        q.setI(getId());
        q.setStockID(getStockID());
        q.setMarket(getMarket());

        q.setStockName(getStockName());
        q.setN(getN());

        return q;
    }

    /**
     * Returns a fixed two places for every quote type shown here.
     */
    public int getDecimalDigits() {
        return 2;
    }

    /**
     * 是否为股票数据
     * @return true: 是股票
     */
    public boolean isStock() {
        return true;        // 默认为股票
    }
}
