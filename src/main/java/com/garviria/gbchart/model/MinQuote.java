/*
 * Holds one quote bar as parsed by Gson, which maps each short JSON key (V, C, COL, H, L, O, PC,
 * RF, T, TR, AM, VL) onto a field through its SerializedName annotation. The getters and setters
 * expose the prices, volume, amount and flags. The time getters render the same time value through
 * FormatUtil.formatData, using a different date pattern for each chart view. No field is derived
 * from another; each holds whatever was parsed or set.
 */
package com.garviria.gbchart.model;

import com.google.gson.annotations.SerializedName;
import com.garviria.gbchart.util.FormatUtil;

public class MinQuote {
    @SerializedName("V")
    private float avgPx;
    @SerializedName("C")
    private float closePx;
    @SerializedName("COL")
    private String fourColor;
    @SerializedName("H")
    private float highPx;
    @SerializedName("L")
    private float lowPx;
    @SerializedName("O")
    private float openPx;
    /**
     * Has no SerializedName, so Gson fills it from a JSON key named percent; it can also be set
     * through setPercent.
     */
    private float percent;
    @SerializedName("PC")
    private float prevClosePx;
    @SerializedName("RF")
    private float redGreenFlag;
    /**
     * Raw time value that every time getter below formats, so the quote carries no separate date
     * or label fields.
     */
    @SerializedName("T")
    private long time;
    @SerializedName("TR")
    private float turnOverRate;
    @SerializedName("AM")
    private float value;
    @SerializedName("VL")
    private long volume;

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Hour and minute only, so two quotes on different days can give the same string; toString
     * uses this getter too.
     */
    public String getAvgTime() {
        return FormatUtil.formatData(this.time, "HH:mm");
    }

    public String getMinutesKlineTime() {
        return FormatUtil.formatData(this.time, "MM-dd HH:mm");
    }

    public String getDayTime() {
        return FormatUtil.formatData(this.time, "MM-dd");
    }

    /**
     * Uses the same MM-dd pattern as getDayTime, so both return identical strings for a given
     * time.
     */
    public String getFiveAvgTime() {
        return FormatUtil.formatData(this.time, "MM-dd");
    }

    public String getKlineTime() {
        return FormatUtil.formatData(this.time, "yyyy-MM-dd");
    }

    public String getKlineAxisTime() {
        return FormatUtil.formatData(this.time, "yyyy-MM");
    }

    public float getClosePx() {
        return this.closePx;
    }

    public void setClosePx(float closePx) {
        this.closePx = closePx;
    }

    public long getVolume() {
        return this.volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getAvgPx() {
        return this.avgPx;
    }

    public void setAvgPx(float avgPx) {
        this.avgPx = avgPx;
    }

    public float getOpenPx() {
        return this.openPx;
    }

    public void setOpenPx(float openPx) {
        this.openPx = openPx;
    }

    public float getHighPx() {
        return this.highPx;
    }

    public void setHighPx(float highPx) {
        this.highPx = highPx;
    }

    public float getLowPx() {
        return this.lowPx;
    }

    public void setLowPx(float lowPx) {
        this.lowPx = lowPx;
    }

    public float getPercent() {
        return this.percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getRedGreenFlag() {
        return this.redGreenFlag;
    }

    public void setRedGreenFlag(float redGreenFlag) {
        this.redGreenFlag = redGreenFlag;
    }

    public float getTurnOverRate() {
        return this.turnOverRate;
    }

    public void setTurnOverRate(float turnOverRate) {
        this.turnOverRate = turnOverRate;
    }

    public float getPrevClosePx() {
        return this.prevClosePx;
    }

    public void setPrevClosePx(float prevClosePx) {
        this.prevClosePx = prevClosePx;
    }

    public String getFourColor() {
        return this.fourColor;
    }

    public void setFourColor(String fourColor) {
        this.fourColor = fourColor;
    }

    /**
     * Prints only time, average price, close price and volume; the other fields are left out.
     */
    @Override
    public String toString() {
        return "Time: " + getAvgTime() + " avgPx: " + this.avgPx + " closePx: " + this.closePx + " volume: " + this.volume;
    }
}
