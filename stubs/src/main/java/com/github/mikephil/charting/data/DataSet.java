package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's DataSet (with BaseDataSet folded in): entries sorted by x,
 * their extremes, colours, axis and value settings. The label would name the set in the legend,
 * which the stand-in does not draw.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected final List<T> mValues;
    protected float mYMax, mYMin, mXMax, mXMin;
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected float mValueTextSize = 17f;
    protected IValueFormatter mValueFormatter;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        resetMinMax();
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            calcMinMaxY(e);
        }
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        for (T e : mValues) {
            if (e.getX() >= fromX && e.getX() <= toX) calcMinMaxY(e);
        }
    }

    protected void calcMinMaxY(T e) {
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    private void resetMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
    }

    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    /** The index of the first entry at or past xValue (the last one if none is). */
    private int indexAtOrPast(float xValue) {
        int low = 0, high = mValues.size() - 1;
        while (low < high) {
            int m = (low + high) / 2;
            if (mValues.get(m).getX() < xValue) low = m + 1;
            else high = m;
        }
        return low;
    }

    /** The index of this set's entry at e's x, so an entry of a sibling set finds its partner; -1 if none. */
    @Override
    public int getEntryIndex(T e) {
        if (e == null || mValues.isEmpty()) return -1;
        int i = indexAtOrPast(e.getX());
        return mValues.get(i).getX() == e.getX() ? i : -1;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        if (mValues.isEmpty()) return null;
        int low = indexAtOrPast(xValue);
        // low is the first entry at or past xValue; its left neighbour may be closer
        if (low > 0 && Math.abs(mValues.get(low - 1).getX() - xValue) <= Math.abs(mValues.get(low).getX() - xValue)) {
            low--;
        }
        float x = mValues.get(low).getX();
        int best = low;
        if (!Float.isNaN(closestToY)) {
            for (int i = low; i < mValues.size() && mValues.get(i).getX() == x; i++) {
                if (Math.abs(mValues.get(i).getY() - closestToY) < Math.abs(mValues.get(best).getY() - closestToY)) best = i;
            }
        }
        return mValues.get(best);
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) { mColors = colors; }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    /**
     * The library converts this size from dp to pixels; this stub keeps it as given.
     */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    @Override public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }
}
