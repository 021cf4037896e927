/*
 * Y axis that also carries an optional unit string; when the unit is set, KlineChartYAxisRenderer
 * draws a single top label with the unit appended.
 */
package com.garviria.gbchart.chart;

import com.github.mikephil.charting.components.YAxis;

public class KlineChartYAxis extends YAxis {

    private String unit;

    public KlineChartYAxis() {
        super();
    }

    public KlineChartYAxis(AxisDependency position) {
        super(position);
    }

    public void setShowMaxAndUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }
}
