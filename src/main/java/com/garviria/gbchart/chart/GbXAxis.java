package com.garviria.gbchart.chart;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;

/**
 * X axis whose labels are given per data index (index to text) by the data parse, with a
 * formatter for the label shown under a highlighted entry.
 */
public class GbXAxis extends XAxis {

    /**
     * Starts empty, so no labels or grid lines are drawn until setXLabels. Keys are x values in
     * data units.
     */
    private SparseArray<String> xLabels = new SparseArray<>();
    private IAxisEntryFormatter entryFormatter;

    public void setXLabels(SparseArray<String> xLabels) {
        // The map is kept by reference, not copied.
        this.xLabels = xLabels;
    }

    public SparseArray<String> getXLabels() {
        return xLabels;
    }

    public void setEntryFormatter(IAxisEntryFormatter entryFormatter) {
        this.entryFormatter = entryFormatter;
    }

    public IAxisEntryFormatter getEntryFormatter() {
        return entryFormatter;
    }
}
