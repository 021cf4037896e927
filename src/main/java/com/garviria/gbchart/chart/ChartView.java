/*
 * Base combined chart that redraws from an adapter. setChartAdapter attaches a private observer,
 * and each change notification has the adapter build CombinedData, then posts rendererUI to the
 * view's message queue. rendererUI lets the subclass adjust its axes through updateAxis, sets the
 * data and schedules a redraw. Subclasses supply initChartView for styling and may supply a draw
 * order through initDrawOrder.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.garviria.gbchart.adapter.BaseChartAdapter;
import com.garviria.gbchart.adapter.ChartAdapter;
import com.garviria.gbchart.model.DataParse;

public abstract class ChartView<T extends BaseChartAdapter> extends CombinedChart {
    protected T adapter;
    private ChartViewDataObserver observer = new ChartViewDataObserver();
    private long startTime = System.currentTimeMillis();
    protected DataParse minuteHelper;
    /**
     * Upper bound on how many entries are visible at once, read by subclasses when they limit the
     * x range; it stays 55 unless setCurrentVisitNum changes it.
     */
    protected float currentVisitNum = 55;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the superclass constructor has already called init(), so subclass axes
        // and renderers exist before styling starts.
        initChartView();
        Log.i("TAG", "display ChartView: " + (System.currentTimeMillis() - startTime));
    }

    protected abstract void initChartView();

    public T getAdapter() {
        return adapter;
    }

    /**
     * The adapter must be non-null. The previous adapter's observer is detached first so its data
     * can no longer trigger renders, and notifyDataSetChanged starts the first build.
     */
    public void setChartAdapter(T adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(observer);
        this.adapter.notifyDataSetChanged();
    }

    public void unregisterAdapterDataObserver(T adapter) {
        if (null != adapter) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long s = System.currentTimeMillis();
        super.onDraw(canvas);
        Log.i("TAG", "----onDraw: " + (System.currentTimeMillis() - s));
    }

    @Override
    protected void init() {
        setDrawOrder(initDrawOrder());
        super.init();
    }

    protected DrawOrder[] initDrawOrder() {
        return null;
    }

    protected abstract void updateAxis(CombinedData combinedData, DataParse minuteHelper);

    /**
     * Axis updates are skipped for null data, but setData still receives it.
     */
    protected void rendererUI(CombinedData combinedData, DataParse minuteHelper) {
        if (combinedData != null) {
            updateAxis(combinedData, minuteHelper);
        }
        setData(combinedData);
        postInvalidate();
    }


    private class ChartViewDataObserver extends ChartAdapter.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (adapter != null) {
                long s = System.currentTimeMillis();
                // The data is built on whichever thread sends the notification; only the render
                // step is posted to the view's queue.
                final CombinedData combinedData = adapter.buildChartData();
                if (adapter.getDataParse() != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The data parse is read again when the runnable runs, not when it was
                            // posted.
                            rendererUI(combinedData, adapter.getDataParse());
                        }
                    });
                }
                Log.i("TAG", "----onChanged: " + (System.currentTimeMillis() - s));
            }
        }
    }

    public float getCurrentVisitNum() {
        return currentVisitNum;
    }

    public void setCurrentVisitNum(float currentVisitNum) {
        this.currentVisitNum = currentVisitNum;
    }
}
