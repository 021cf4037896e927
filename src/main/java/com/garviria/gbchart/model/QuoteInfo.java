package com.garviria.gbchart.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A quote-server reply for chart data: the records under "datas" and the previous close "PC".
 */
public class QuoteInfo<T> {
    /**
     * When absent from the reply, datas stays null (callers check for this) and PC stays 0.
     */
    @SerializedName("datas")
    private ArrayList<T> datas;
    @SerializedName("PC")
    private float prevClosePx;

    public ArrayList<T> getDatas() {
        return datas;
    }

    public float getPrevClosePx() {
        return prevClosePx;
    }
}
