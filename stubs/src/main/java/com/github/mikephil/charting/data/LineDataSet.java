package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x: a line, its width and its fill. The circle and highlight
 * point settings are kept but not drawn.
 */
public class LineDataSet extends LineScatterCandleRadarDataSet<Entry> implements ILineDataSet {

    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawCircles = true;
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private boolean mDrawCircleHole = true;
    private int mHighlightPointColor;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * This stub converts any width, whereas MPAndroidChart first clamps it to between 0.2 and 10
     * dp.
     */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(width); }
    @Override public float getLineWidth() { return mLineWidth; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    public void setCircleSize(float size) { mCircleRadius = Utils.convertDpToPixel(size); }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    public void setHighlightPointColor(int color) { mHighlightPointColor = color; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    @Override public Drawable getFillDrawable() { return mFillDrawable; }
}
