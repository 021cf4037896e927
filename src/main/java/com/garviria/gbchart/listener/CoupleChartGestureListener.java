/*
 * Keeps a group of charts moving together. On each gesture callback it copies the source chart's
 * touch matrix onto every visible destination chart and refreshes those charts. Both charts are
 * fixed at construction and shared by all callbacks. Scaling also recomputes the visible item
 * count of dstCharts[0] and of the source. A gesture that ends at X 0 with isAnimateFinsh true
 * asks the history listener for older data.
 */
package com.garviria.gbchart.listener;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.garviria.gbchart.chart.ChartView;
import com.garviria.gbchart.chart.GbXAxis;

/**
 * 联动
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private static final String TAG = CoupleChartGestureListener.class.getSimpleName();

    /**
     * Index 0 must be a ChartView because onChartScale casts it, and syncCharts treats it as the
     * main chart.
     */
    private Chart[] dstCharts; //需要联动的图表
    private Chart srcChart;//事件发生的源chart
    /**
     * Needs to be set before any gesture can end at X 0, because onChartGestureEnd calls it
     * directly.
     */
    protected LoadingHistoryKlineDataListener mLoadingHistoryKlineDataListener;


    /**
     * @param srcChart  一般指主图
     * @param dstCharts 主图和子图
     */
    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    public CoupleChartGestureListener() {
    }

    public void setLoadingHistoryKlineDataListener(LoadingHistoryKlineDataListener loadingHistoryKlineDataListener) {

        mLoadingHistoryKlineDataListener = loadingHistoryKlineDataListener;
    }

    /**
     * Each gesture callback resyncs, so the destinations follow the source at gesture start and
     * end, on taps, flings, scaling and translation.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture, View v) {

        Log.e(TAG, "onChartGestureStart: " + ((BarLineChartBase)v).getLowestVisibleX());

        syncCharts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture, View v, boolean isAnimateFinsh) {

        Log.e(TAG, "onChartGestureEnd: " + ((BarLineChartBase)v).getLowestVisibleX() + me);

        // Loads history only when the lowest visible X is exactly 0 and isAnimateFinsh is true; a
        // view resting at 0.5 does not trigger it.
        if(((BarLineChartBase)v).getLowestVisibleX() == 0 && isAnimateFinsh){
            mLoadingHistoryKlineDataListener.loadHistoryKline();
        }

        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

        Log.e(TAG, "onChartLongPressed: " + me );
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

        syncCharts();

        Log.e(TAG, "onChartDoubleTapped: " + me );
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

        syncCharts();

        Log.e(TAG, "onChartSingleTapped: " + me );
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        Log.e(TAG, "onChartFling: " + me1);

        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase barLineChartBase) {

        Log.e(TAG, "onChartScale: " + me);

        // Syncing first makes both charts share one scale before the counts are derived. Each
        // count is xAxis.mAxisRange divided by that chart's getScaleX, e.g. a range of 100 at
        // scale 2 gives 50.
        syncCharts();
        if (dstCharts == null || srcChart == null) return;

        ChartView gbLineChart = (ChartView)dstCharts[0];
        ChartView linkLineChart = (ChartView)srcChart;
        GbXAxis xAxis = (GbXAxis)gbLineChart.getXAxis();
        gbLineChart.setCurrentVisitNum(xAxis.mAxisRange / gbLineChart.getScaleX());
        linkLineChart.setCurrentVisitNum(xAxis.mAxisRange / linkLineChart.getScaleX());

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

        syncCharts();
    }


    @Override
    public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> barLineChartBase) {

    }

    /**
     * 将srcChart的各个移动参数套用到dstCharts去
     */
    public void syncCharts() {
        // With the no-argument constructor both fields stay null, so syncing (and onChartScale's
        // visible counts) silently does nothing.
        if (dstCharts == null || srcChart == null) return;

        // Every sync re-applies a 200-entry cap on the visible X range to both the main chart and
        // the source.
        BarLineChartBase mainChart = (BarLineChartBase)dstCharts[0];
        BarLineChartBase linkLineChart = (BarLineChartBase)srcChart;

        mainChart.setVisibleXRangeMaximum(200);
        linkLineChart.setVisibleXRangeMaximum(200);

        // Android Matrix exposes its 3x3 values as nine floats, addressed by the MSCALE_X and
        // related index constants.
        float[] srcMatrix = new float[9];
        float[] dstMatrix = new float[9];

        Matrix srcMatrixTouch = srcChart.getViewPortHandler().getMatrixTouch(); //获取当前主图matrix参数
        srcMatrixTouch.getValues(srcMatrix); //把9个值填充到src数组中

        for (Chart dstChart : dstCharts) {
            // Hidden charts are skipped, so a chart made visible later keeps its old transform
            // until the next sync.
            if (dstChart.getVisibility() == View.VISIBLE) {
                Matrix dstMatrixTouch = dstChart.getViewPortHandler().getMatrixTouch(); //获取当前子图matrix参数

                dstMatrixTouch.getValues(dstMatrix); //把9个值填充到dst数组中

                // All nine slots are overwritten, so the destination's transform becomes an exact
                // copy of the source's.
                dstMatrix[Matrix.MSCALE_X] = srcMatrix[Matrix.MSCALE_X];
                dstMatrix[Matrix.MSCALE_Y] = srcMatrix[Matrix.MSCALE_Y];

                dstMatrix[Matrix.MTRANS_X] = srcMatrix[Matrix.MTRANS_X];
                dstMatrix[Matrix.MTRANS_Y] = srcMatrix[Matrix.MTRANS_Y];

                dstMatrix[Matrix.MSKEW_X] = srcMatrix[Matrix.MSKEW_X];
                dstMatrix[Matrix.MSKEW_Y] = srcMatrix[Matrix.MSKEW_Y];

                dstMatrix[Matrix.MPERSP_0] = srcMatrix[Matrix.MPERSP_0];
                dstMatrix[Matrix.MPERSP_1] = srcMatrix[Matrix.MPERSP_1];
                dstMatrix[Matrix.MPERSP_2] = srcMatrix[Matrix.MPERSP_2];

                dstMatrixTouch.setValues(dstMatrix); //将更改后的参数设置回去

                // refresh clamps translation and scale to the destination's own limits and, with
                // true, invalidates it. A chart with different content bounds may therefore end up
                // not exactly matching.
                dstChart.getViewPortHandler().refresh(dstMatrixTouch, dstChart, true); //通知子图进行移动或缩放

            }
        }
    }
}
