/*
 * Draws the volume bar panel shown under a candlestick chart. init swaps in custom x and y axes
 * with their renderers, initKlineBarChart styles them from the current theme, and updateAxis runs
 * on each data update to size the x range and scroll the view. The fields lastDataSize and
 * lastLineType carry state from one updateAxis call to the next, so a change of line type resets
 * the zoom and a history load keeps the user's place. init must run before initKlineBarChart,
 * because its casts to GbXAxis and KlineChartYAxis rely on the objects that init creates.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.Transformer;
import com.garviria.gbchart.adapter.KlineVolumeChartAdapter;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.QueryType;
import com.garviria.gbchart.util.VolFormatter;

public class KlineVolumeChartView<T extends KlineVolumeChartAdapter> extends ChartView<T> {
    private GbXAxis xAxisBar;
    private KlineChartYAxis axisRightBar ;
    private KlineChartYAxis axisLeftBar;
    /**
     * Entry count seen on the previous updateAxis call. Zero means there was no earlier data, so
     * the next history update moves the view by the full size.
     */
    private int lastDataSize = 0;
    /**
     * Line type of the previous update. When it differs from the adapter's current type,
     * updateAxis resets the zoom and position.
     */
    private LineType lastLineType = LineType.k1d;

    public KlineVolumeChartView(Context context) {
        super(context);
    }

    public KlineVolumeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineVolumeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initChartView() {
        initKlineBarChart();
    }

    @Override
    protected void updateAxis(CombinedData combinedData, DataParse dataParse) {
        int sCount = dataParse.getDatas().size();
        // Keeps at least 80 slots on the x axis so a short series is not stretched across the
        // panel: 30 entries give a maximum of 80, while 120 entries give 120.
        xAxisBar.setAxisMaximum(Math.max(80,dataParse.getDatas().size()));
        xAxisBar.setAxisMinimum(0);
        this.setVisibleXRangeMinimum(23f);
        // On a new line type the old zoom and scroll position no longer fit the data. Stopping any
        // fling and refreshing the viewport with an identity matrix returns the chart to the
        // unzoomed state, and zeroing lastDataSize makes the history branch below treat all
        // entries as new.
        if(lastLineType != adapter.getCurrentLineType()) {
            lastDataSize = 0;
            if(mChartTouchListener instanceof BarLineChartTouchListener) {
                ((BarLineChartTouchListener)mChartTouchListener).stopDeceleration();
            }
            this.setScaleMinima(1f,1f);
            mViewPortHandler.refresh(new Matrix(), this, false);
        }
        // Set after the viewport reset so that the reset does not discard the visible-range limit.
        this.setVisibleXRangeMaximum(getCurrentVisitNum());
        if(dataParse.getDatas().size() != lastDataSize && adapter.getCurrentQueryType() == QueryType.HISTORY) {
            // Shifts the left edge by the number of newly added entries: 100 entries before and
            // 160 now move the left edge to x = 60. Right after a line-type change, lastDataSize
            // is 0, so the view moves to the full size.
            moveViewToX(dataParse.getDatas().size() -lastDataSize);
        }
        // For other query types, once there are enough entries to fill the visible window, the
        // view jumps so the latest entries are shown.
        if(adapter.getCurrentQueryType() != QueryType.HISTORY && sCount >= currentVisitNum) {
            moveViewToX(sCount);
        }
        // Recorded only after both comparisons above, because they need the values from the
        // previous call.
        lastDataSize = dataParse.getDatas().size();
        lastLineType = adapter.getCurrentLineType();
        xAxisBar.setXLabels(dataParse.getxLabels());
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new GbXAxis();

        mAxisLeft = new KlineChartYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new KlineChartYAxis(YAxis.AxisDependency.RIGHT);

        mLeftAxisTransformer = new Transformer(mViewPortHandler, mAxisLeft, mXAxis);
        mRightAxisTransformer = new Transformer(mViewPortHandler, mAxisRight, mXAxis);

        mAxisRendererLeft = new KlineChartYAxisRenderer(mViewPortHandler,
                (KlineChartYAxis)mAxisLeft, mLeftAxisTransformer);
        mXAxisRenderer = new GbXAxisRenderer(mViewPortHandler, (GbXAxis)mXAxis, mLeftAxisTransformer, this);
        mAxisRendererRight = new KlineChartYAxisRenderer(mViewPortHandler,
                (KlineChartYAxis)mAxisRight, mRightAxisTransformer);
    }

    public void initKlineBarChart() {
        this.setBackgroundColor(ThemeConfig.themeConfig.common.background);
        this.setDrawBorders(true);
        this.setBorderWidth(1);
        this.setBorderColor(ThemeConfig.themeConfig.common.gridline_color);
        this.getDescription().setEnabled(false);
        this.setDragEnabled(true);
        this.setScaleYEnabled(false);
        this.setHighlightPerDragEnabled(true);

        //隐藏图例
        this.getLegend().setEnabled(false);
        //translatePoint
        this.setTranslatePoint(0.5f);
        //禁止拖动惯性
        this.setDragDecelerationFrictionCoef(0);

        //X轴
        xAxisBar = (GbXAxis) this.getXAxis();
        xAxisBar.setDrawGridLines(true);//显示网络线
        xAxisBar.setDrawLabels(false);//不显示文字
        xAxisBar.setDrawAxisLine(false);//不显示轴线
        xAxisBar.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);//调整X轴位置
        xAxisBar.setGridColor(ThemeConfig.themeConfig.common.gridline_color);

        // 左边Y不绘制
        axisLeftBar = (KlineChartYAxis) this.getAxisLeft();
        // The left axis is hidden, so only the right axis carries the volume labels.
        axisLeftBar.setEnabled(false);

        //右边值
        axisRightBar = (KlineChartYAxis) this.getAxisRight();
        axisRightBar.setDrawLabels(true);
        axisRightBar.setDrawGridLines(false);//不显示网格线
        axisRightBar.setDrawAxisLine(false);//不显示轴线
        // 设置均匀分配范围
        axisRightBar.setLabelCount(1, true);
        axisRightBar.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        axisRightBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // No top padding, so the tallest bar in view reaches the top edge of the panel.
        axisRightBar.setSpaceTop(0);
        axisRightBar.setShowMaxAndUnit("手");
        axisRightBar.setValueFormatter(new VolFormatter());
        // The y range is recomputed from the bars in view each time the user pans or zooms, so
        // bars keep a readable height at any scroll position.
        this.setAutoScaleMinMaxEnabled(true);

    }
}
