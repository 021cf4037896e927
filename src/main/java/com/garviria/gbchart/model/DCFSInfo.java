package com.garviria.gbchart.model;

/**
 * One row of the order book: label (卖5 … 买5), price and volume in shares.
 */
public class DCFSInfo {
    private String leftText;
    private String centerText;
    private String rightText;

    /**
     * All three are display text, so price and volume arrive already formatted.
     */
    public DCFSInfo(String leftText, String centerText, String rightText) {
        this.leftText = leftText;
        this.centerText = centerText;
        this.rightText = rightText;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getCenterText() {
        return centerText;
    }

    public String getRightText() {
        return rightText;
    }
}
