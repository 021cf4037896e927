package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Stand-in for MPAndroidChart 3.0.x: drags pan the chart's touch matrix, two fingers zoom it
 * along x, and a drag on a chart that does not pan moves the highlight. Each move is also
 * reported as the fork's onChartDrag. A released drag stops at once: the stand-in has no
 * fling deceleration, so a gesture's end always comes with the view at rest.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    private static final int NONE = 0, DRAG = 1, PINCH_ZOOM = 2, HIGHLIGHT = 3;

    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private int mTouchMode = NONE;
    private float mStartX, mStartY, mSavedDist, mMidX;
    private final float mTouchSlop;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
        super(chart);
        mMatrix = touchMatrix;
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mTouchMode == NONE) mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mSavedMatrix.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mSavedDist = Math.abs(event.getX(0) - event.getX(1));
                    mMidX = (event.getX(0) + event.getX(1)) / 2f;
                    if (mSavedDist > 10f) {
                        mTouchMode = PINCH_ZOOM;
                        mLastGesture = ChartGesture.PINCH_ZOOM;
                        mSavedMatrix.set(mMatrix);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the platform touch slop starts a drag here; the
                // library measures the distance in both directions.
                if (mTouchMode == NONE && Math.abs(event.getX() - mStartX) > mTouchSlop) {
                    mTouchMode = mChart.isDragEnabled() ? DRAG
                            : mChart.isHighlightPerDragEnabled() ? HIGHLIGHT : NONE;
                    if (mTouchMode == DRAG) mLastGesture = ChartGesture.DRAG;
                }
                if (mTouchMode == DRAG) {
                    float dX = event.getX() - mStartX, dY = event.getY() - mStartY;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postTranslate(dX, dY);
                    if (l != null) l.onChartTranslate(event, dX, dY);
                } else if (mTouchMode == PINCH_ZOOM && event.getPointerCount() >= 2) {
                    // Only horizontal finger spacing sets the scale and y always stays 1; the
                    // library can zoom y as well.
                    float scale = Math.abs(event.getX(0) - event.getX(1)) / mSavedDist;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postScale(scale, 1f, mMidX - mChart.getViewPortHandler().offsetLeft(), 0f);
                    if (l != null) l.onChartScale(event, scale, 1f, mChart);
                } else if (mTouchMode == HIGHLIGHT) {
                    mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()), true);
                }
                if (l != null && event.getPointerCount() == 1) l.onChartDrag(event, mChart);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event, true);
                mLastGesture = ChartGesture.NONE;
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    /** There is no fling deceleration in the stand-in, so there is nothing running to stop. */
    public void stopDeceleration() {
    }
}
