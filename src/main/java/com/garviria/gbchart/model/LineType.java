/*
 * Lists the chart periods, each with its display text and the minutes between adjacent bars.
 * Months count as 30 days (43200 minutes), and custom uses 0.
 */
package com.garviria.gbchart.model;

/**
 * 1分,5分,15分,30分,1小时,日K,周K,月K,日(后复权),周(后复权),月(后复权),日(前复权),周(前复权),月(前复权)
 * minutes of adjacent data
 */
public enum LineType {
    avg("分时", 1),
    avg5d("五日", 1),
    k1m("1分", 1),
    k5m("5分", 5),
    k15m("15分", 15),
    k30m("30分", 30),
    k1h("60分", 60),
    k1dbr("日K", 1440),
    k1wbr("周K", 1440 * 7),
    k1Mbr("月K", 1440 * 30),
    k1dar("日K后复权", 1440),
    k1war("周K后复权", 1440 * 7),
    k1Mar("月K后复权", 1440 * 30),
    k1d("日K前复权", 1440),
    k1w("周K前复权", 1440 * 7),
    k1M("月K前复权", 1440 * 30),
    custom("custom", 0);
    public String value;
    public int minutesOfAdjacentData;

    LineType(String value, int minutesOfAdjacentData) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
    }

    /**
     * Searches linearly by display text and returns null when nothing matches.
     */
    public static LineType getByValue(String value) {
        for (LineType test : LineType.values()) {
            if (test.value.equals(value)) return test;
        }
        return null;
    }
}
