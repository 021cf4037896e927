package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart 3.0.x: bar data; each bar is 0.85 x units wide. */
public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    /**
     * Fixed here; setBarWidth changes it in the library.
     */
    private final float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
