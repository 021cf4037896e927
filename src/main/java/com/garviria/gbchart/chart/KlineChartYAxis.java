package com.garviria.gbchart.chart;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y axis that can carry a unit suffix; when one is set, the renderer draws only a single label
 * followed by that suffix.
 */
public class KlineChartYAxis extends YAxis {

    private String minValue;

    public KlineChartYAxis() {
        super();
    }

    public KlineChartYAxis(AxisDependency position) {
        super(position);
    }

    public void setShowMaxAndUnit(String minValue) {
        this.minValue = minValue;
    }

    public String getMinValue() {
        return minValue;
    }
}
