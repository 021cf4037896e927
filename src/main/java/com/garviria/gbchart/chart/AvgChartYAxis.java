package com.garviria.gbchart.chart;

/**
 * Y axis of the intraday charts: besides the unit suffix, it carries the base value (the
 * previous close) that the renderer puts as the middle of its three labels.
 */
public class AvgChartYAxis extends KlineChartYAxis {

    /**
     * Stays 0 until setBaseValue is called.
     */
    private float baseValue;

    public AvgChartYAxis(AxisDependency position) {
        super(position);
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getBaseValue() {
        return baseValue;
    }
}
