package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** Stand-in for MPAndroidChart 3.0.x: a data set's entries, extremes, colours and axis. */
public interface IDataSet<T extends Entry> {
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    /** Recomputes the y extremes from the entries whose x lies within [fromX, toX] only. */
    void calcMinMaxY(float fromX, float toX);
    int getEntryCount();
    T getEntryForIndex(int index);
    /** The entry whose x is closest to xValue; of several at that x, the one closest to closestToY. */
    T getEntryForXValue(float xValue, float closestToY);
    int getEntryIndex(T e);
    YAxis.AxisDependency getAxisDependency();
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    void setValueFormatter(IValueFormatter f);
    int getColor(int index);
}
