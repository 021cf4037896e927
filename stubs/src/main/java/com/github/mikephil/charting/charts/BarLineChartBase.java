/*
 * notifyDataSetChanged recomputes the axis ranges, then the content offsets and value-to-pixel
 * matrices, then the zoom limits from the stored visible ranges. It returns at once when there is
 * no entry, whereas the library's version stops only for null data. Unlike the library's onDraw,
 * this one draws no value texts, extras, legend or description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's BarLineChartBase: two y axes and an x axis sized from the
 * data, the transformers between values and pixels, panning and zooming within the visible
 * range limits, auto-scaling of the y axes to the visible values, and drawing in the library's
 * order (grid, limit lines, data and highlight within the content; labels, markers, border).
 * The fork adds setTranslatePoint (the data is shifted right by that many x units, so that a
 * candle at x = 0 is not cut in half) and getDistanceBetweenData (the pixels between two
 * neighbouring x values).
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawBorders;
    protected Paint mBorderPaint;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mDragEnabled;
    protected boolean mHighlightPerDragEnabled;
    protected float mMinOffset;
    protected float mTranslatePoint;
    protected float mVisibleXRangeMaximum;
    protected float mVisibleXRangeMinimum;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler, mAxisLeft, mXAxis);
        mRightAxisTransformer = new Transformer(mViewPortHandler, mAxisRight, mXAxis);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mScaleXEnabled = mScaleYEnabled = mDragEnabled = mHighlightPerDragEnabled = true;
        mMinOffset = 15f;
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    public void notifyDataSetChanged() {
        if (!hasData()) return;
        calcMinMax();
        calculateOffsets();
        applyVisibleXRange();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Leaves room outside the content for labels drawn outside it, then rebuilds the transformers. */
    public void calculateOffsets() {
        float left = 0f, right = 0f, top = 0f, bottom = 0f;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            // Room for the left labels is the width of a fixed sample text, whatever the labels
            // are; the library measures the longest label through the axis' required width.
            left += mAxisRendererLeft.getPaintAxisLabels().measureText("0000.00") + mAxisLeft.getXOffset() * 2f;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += mAxisRendererRight.getPaintAxisLabels().measureText("0000.00") + mAxisRight.getXOffset() * 2f;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = Utils.calcTextHeight(mXAxisRenderer.getPaintAxisLabels(), "0") + mXAxis.getYOffset() * 2f;
            // Every position except BOTTOM reserves the label height at the top only; the library
            // reserves none for the two inside positions and reserves both edges for BOTH_SIDED.
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += height;
            else top += height;
        }
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
        float xMin = mXAxis.mAxisMinimum - mTranslatePoint;
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    /** The visible x range limits become the touch matrix' scale limits for the current x range. */
    private void applyVisibleXRange() {
        if (mXAxis.mAxisRange <= 0f) return;
        if (mVisibleXRangeMaximum > 0f) mViewPortHandler.setMinimumScaleX(mXAxis.mAxisRange / mVisibleXRangeMaximum);
        if (mVisibleXRangeMinimum > 0f) mViewPortHandler.setMaximumScaleX(mXAxis.mAxisRange / mVisibleXRangeMinimum);
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);
    }

    /** Shrinks the y axes to the values in view (where no minimum or maximum is set). */
    protected void autoScale() {
        mData.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData() || !mViewPortHandler.hasChartDimens()) return;
        if (mAutoScaleMinMaxEnabled) autoScale();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);
        canvas.restoreToCount(clip);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawMarkers(canvas);
        // The border is drawn last, over the data and labels; the library draws it first, under
        // everything, together with the grid background.
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
    }

    /**
     * Of the highlightable entries at the touched x, the one drawn nearest to the touched y.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) return null;
        float[] pts = {x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        List<? extends ChartData> all = mData instanceof CombinedData
                ? ((CombinedData) mData).getAllData() : Collections.singletonList(mData);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int d = 0; d < all.size(); d++) {
            for (int i = 0; i < all.get(d).getDataSetCount(); i++) {
                IDataSet<?> set = all.get(d).getDataSetByIndex(i);
                // An entry is kept however far it lies from the touch; the library's highlighter
                // drops one beyond its maximum highlight distance.
                Entry e = set.isHighlightEnabled() ? set.getEntryForXValue(pts[0], Float.NaN) : null;
                if (e == null) continue;
                float[] px = {e.getX(), e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(px);
                if (Math.abs(px[1] - y) < bestDistance) {
                    bestDistance = Math.abs(px[1] - y);
                    float closeY = e instanceof CandleEntry ? ((CandleEntry) e).getClose() : e.getY();
                    best = new Highlight(e.getX(), e.getY(), closeY, i);
                    best.setDataIndex(d);
                }
            }
        }
        return best;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }

    public float getLowestVisibleX() {
        float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.max(mXAxis.mAxisMinimum, pts[0]);
    }

    public float getHighestVisibleX() {
        float[] pts = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.min(mXAxis.mAxisMaximum, pts[0]);
    }

    /** The pixels between two neighbouring x values at the current zoom (the fork's). */
    public float getDistanceBetweenData() {
        float[] pts = {0f, 0f, 1f, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts[2] - pts[0];
    }

    /** Shifts the data right by this many x units (the fork's). */
    public void setTranslatePoint(float translatePoint) {
        mTranslatePoint = translatePoint;
    }

    /** Scrolls so that the given x comes to the left edge, once the chart has its size and data. */
    public void moveViewToX(final float xValue) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                float[] pts = {xValue, 0f};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                // With y set to the content top, the move is horizontal only; the library's job
                // also converts y = 0, so it can move the view vertically too.
                pts[1] = mViewPortHandler.offsetTop();
                mViewPortHandler.centerViewPort(pts, BarLineChartBase.this);
            }
        };
        if (mViewPortHandler.hasChartDimens()) post(job);
        else mJobs.add(job);
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        // The limit is kept and applied again on each notifyDataSetChanged, so it may be set
        // before the data; the library turns it into a scale once, from the x range at the time of
        // the call.
        mVisibleXRangeMaximum = maxXRange;
        applyVisibleXRange();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        applyVisibleXRange();
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setMinimumScaleX(scaleX);
        mViewPortHandler.setMinimumScaleY(scaleY);
    }

    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width)); }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
}
