package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart 3.0.x's x axis renderer: labels above or below the content,
 * vertical grid lines, the axis line and limit lines.
 */
public class XAxisRenderer extends AxisRenderer {

    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    /** The baseline for labels: below the content for BOTTOM, above it for TOP. */
    protected float labelBaseline() {
        Paint paint = getPaintAxisLabels();
        // Every position but BOTTOM puts labels above the content; MPAndroidChart also places them
        // for BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            return mViewPortHandler.contentBottom() + mXAxis.getYOffset() + Utils.calcTextHeight(paint, "0");
        }
        return mViewPortHandler.contentTop() - mXAxis.getYOffset();
    }

    /** Draws a label centred on x, kept within the content's left and right edges. */
    protected void drawLabel(Canvas c, String text, float x, float y) {
        float half = mAxisLabelPaint.measureText(text) / 2f;
        // Every label is pulled inside the content edges; MPAndroidChart does this only for the
        // first and last labels, with avoidFirstLastClipping on.
        x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(x, mViewPortHandler.contentRight() - half));
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(text, x, y, mAxisLabelPaint);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float y = labelBaseline();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float[] pts = {mXAxis.mEntries[i], 0f};
            mTrans.pointValuesToPixel(pts);
            drawLabel(c, mXAxis.getFormattedLabel(i), pts[0], y);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            drawVertical(c, mXAxis.mEntries[i], mXAxis.getGridColor(), 1f);
        }
    }

    protected void drawVertical(Canvas c, float x, int color, float width) {
        float[] pts = {x, 0f};
        mTrans.pointValuesToPixel(pts);
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mLinePaint);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        mLinePaint.setStrokeWidth(1f);
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
    }

    @Override
    protected void drawLimitLine(Canvas c, LimitLine l) {
        drawVertical(c, l.getLimit(), l.getLineColor(), l.getLineWidth());
    }
}
