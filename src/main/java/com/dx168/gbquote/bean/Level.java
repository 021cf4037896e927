/*
 * One row of the order book, holding ask and bid price and volume, matched on merge by its 1-based
 * level number.
 */
package com.dx168.gbquote.bean;

import com.google.gson.annotations.SerializedName;

/**
 *  gbquote 专有基础信息
 */
public class Level {

    // field from gbquote level
    @SerializedName("AP")
    public String askPx;
    @SerializedName("AV")
    public String askVolume;

    @SerializedName("BP")
    public String bidPx;
    @SerializedName("BV")
    public String bidVolume;

    @SerializedName("L")
    public String bidLevel;
}
