package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Stand-in for MPAndroidChart 3.0.x (the fork gbchart builds on): maps values to pixels and
 * back through the value matrix, the touch matrix and the offset matrix. The fork's transformer
 * knows its two axes, from which it tells how many x units one screen shows.
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final XAxis mXAxis;

    public Transformer(ViewPortHandler viewPortHandler, YAxis yAxis, XAxis xAxis) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mXAxis = xAxis;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0f ? 0f : mViewPortHandler.contentWidth() / deltaX;
        float scaleY = deltaY == 0f ? 0f : mViewPortHandler.contentHeight() / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    /**
     * The library takes an inverted flag here; this stub always maps as for a y axis that is not
     * inverted.
     */
    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /** Turns x/y value pairs into pixel positions in place. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /** Turns pixel positions into x/y value pairs in place. */
    public void pixelsToValue(float[] pixels) {
        Matrix inverse = new Matrix();
        mMatrixOffset.invert(inverse);
        inverse.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(inverse);
        inverse.mapPoints(pixels);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pixels);
    }

    /** The number of x units that one screen shows at the current zoom. */
    public int getPerScreenNumber() {
        return Math.round(mXAxis.mAxisRange / mViewPortHandler.getScaleX());
    }
}
