/*
 * Holds one trade-detail record read from JSON, with Gson mapping the keys T, P, VL and RG to
 * time, price, volume and the red/green marker. Besides plain accessors, it uses FormatUtil to
 * format time as "HH:mm", price with two decimals and volume in hundreds.
 */
package com.garviria.gbchart.model;

import com.google.gson.annotations.SerializedName;
import com.garviria.gbchart.util.FormatUtil;

/**
 * 明细
 */
public class DetailQuote {
    /**
     * data : [{"T":1457003460,"P":6.3,"VL":200,"RG":"2"},{"T":1457003520,"P":6.3,"VL":100,"RG":"2"},{"T":1457003580,"P":6.3,"VL":200,"RG":"2"},{"T":1457003640,"P":6.3,"VL":100,"RG":"2"},{"T":1457003700,"P":6.28,"VL":2600,"RG":"2"},{"T":1457003760,"P":6.27,"VL":2000,"RG":"2"},{"T":1457003820,"P":6.29,"VL":1500,"RG":"2"},{"T":1457003880,"P":6.27,"VL":300,"RG":"2"},{"T":1457003940,"P":6.27,"VL":2000,"RG":"2"},{"T":1457004000,"P":6.27,"VL":200,"RG":"2"}]
     */

    /**
     * T : 1457003460
     * P : 6.3
     * VL : 200
     * RG : 2
     */
    //分
    @SerializedName("T")
    private long time;
    //价格
    @SerializedName("P")
    private float price;
    //成交量（股）
    @SerializedName("VL")
    private long volume;
    //1①红盘：1；②红盘1：红盘（报价大于等于卖一为主动买单）；
    @SerializedName("RG")
    private String redGreen;

    public DetailQuote(long time, float price, long volume, String redGreen) {
        this.time = time;
        this.price = price;
        this.volume = volume;
        this.redGreen = redGreen;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAvgTime() {
        return FormatUtil.formatData(time,"HH:mm");
    }
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getFormattedPrice(){
        return FormatUtil.format(price,2);
    }
    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    /**
     * volume is a long, so dividing by 100 truncates before formatting: 250 becomes 2.
     */
    public String getFormattedVolume(){
        return FormatUtil.unitTool(volume/100,"");
    }
    public String getRedGreen() {
        return redGreen;
    }
}
