package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's axis renderer: works out the label entries (evenly spaced
 * over the range) and draws labels, grid, axis line and limit lines, plainly.
 */
public abstract class AxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final AxisBase mAxis;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public Paint getPaintAxisLabels() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        return mAxisLabelPaint;
    }

    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /**
     * Spreads the label count evenly from min to max, so 5 labels over 0 to 100 give 0, 25, 50, 75
     * and 100; MPAndroidChart rounds the step to a significant interval, so its labels need not
     * start at min.
     */
    protected void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        mAxis.mEntryCount = count;
        mAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mAxis.mEntries[i] = min + (max - min) * i / (count - 1);
        }
    }

    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mAxis.getLimitLines();
        for (LimitLine l : lines) {
            mLinePaint.setPathEffect(l.getDashPathEffect());
            drawLimitLine(c, l);
            mLinePaint.setPathEffect(null);
        }
    }

    protected abstract void drawLimitLine(Canvas c, LimitLine l);

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
