/*
 * Candlestick chart view that swaps in its own x axis, y axes and their renderers and styles them
 * from ThemeConfig. On each data update, updateAxis sizes and scrolls the x range and then labels
 * it. It remembers the last data size and line type, so a line type change resets zoom and scroll,
 * history loads shift the view by the number of entries added, and other query types jump to the
 * newest entries. drawMarkers replaces the default marker drawing with an MAMarkerView that
 * receives three values read from the line data sets and is pinned to the top left of the content
 * area.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.garviria.gbchart.R;
import com.garviria.gbchart.adapter.KlineChartAdapter;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.formatter.DefaultYAxisValueFormatter;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.QueryType;
import com.garviria.gbchart.util.ChartUtil;

import java.util.List;

public class KlineChartView<T extends KlineChartAdapter> extends ChartView<T> {

    /**
     * axisLeftLine, axisRightLine and xAxisLine are assigned by initKlineLineChart while the
     * superclass constructor runs; an explicit initializer here would run afterwards and overwrite
     * them.
     */
    private KlineChartYAxis axisLeftLine;
    private KlineChartYAxis axisRightLine;
    private GbXAxis xAxisLine;
    private MAMarkerView mMyMAMarkerView;
    /**
     * These hold the size and line type seen by the previous updateAxis call; a lastDataSize of 0
     * makes the first history load scroll to the end.
     */
    private int lastDataSize = 0;
    private LineType lastLineType = LineType.k1dbr;

    public KlineChartView(Context context) {
        super(context);
    }

    public KlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is called from the chart constructor. super.init() builds the default axes and
     * renderers first, so the replacements are assigned afterwards and are not overwritten.
     */
    @Override
    protected void init() {
        super.init();
        mXAxis = new GbXAxis();
        mAxisLeft = new KlineChartYAxis(YAxis.AxisDependency.LEFT);

        mAxisRight = new KlineChartYAxis(YAxis.AxisDependency.RIGHT);

        mLeftAxisTransformer = new Transformer(mViewPortHandler, mAxisLeft, mXAxis);
        mRightAxisTransformer = new Transformer(mViewPortHandler, mAxisRight, mXAxis);

        mAxisRendererLeft = new KlineChartYAxisRenderer(
                mViewPortHandler, (KlineChartYAxis) mAxisLeft, mLeftAxisTransformer);
        mXAxisRenderer = new GbXAxisRenderer(mViewPortHandler, (GbXAxis) mXAxis,
                mLeftAxisTransformer, this);
        mAxisRendererRight = new KlineChartYAxisRenderer(mViewPortHandler, (KlineChartYAxis) mAxisRight,
                mRightAxisTransformer);
    }

    @Override
    protected void initChartView() {
        initKlineLineChart();
    }

    /**
     * A fresh marker is created on every axis update, and the data parse read by the x-axis entry
     * formatter is stored with it.
     */
    protected void setMarkerView(DataParse minuteHelper) {
        setMarker(new MAMarkerView(getContext(), R.layout.marker), minuteHelper);
    }

    public void setMarker(MAMarkerView marker, DataParse minuteHelper) {
        this.mMyMAMarkerView = marker;
        this.minuteHelper = minuteHelper;
    }

    @Override
    protected void updateAxis(CombinedData combinedData, DataParse minuteHelper) {
        int dataSize = minuteHelper.getDatas().size();
        // The axis is at least 80 slots long: 50 entries give a maximum of 80 with empty space on
        // the right, while 120 entries give 120.
        if (minuteHelper.getDatas().size() > 80) {
            xAxisLine.setAxisMaximum(minuteHelper.getDatas().size());
        } else {
            xAxisLine.setAxisMaximum(80);
        }
        xAxisLine.setAxisMinimum(0f);

        // No zoom level shows fewer than 23 entries.
        setVisibleXRangeMinimum(23f);
        // On a line type switch, the stored size is cleared, any fling is stopped, and the scale
        // and viewport matrix go back to identity, so the new series starts unzoomed.
        if (lastLineType != adapter.getCurrentLineType()) {
            lastDataSize = 0;
            if (mChartTouchListener instanceof BarLineChartTouchListener) {
                ((BarLineChartTouchListener) mChartTouchListener).stopDeceleration();
            }
            setScaleMinima(1f, 1f);
            getViewPortHandler().refresh(new Matrix(), this, false);
        }
        setVisibleXRangeMaximum(getCurrentVisitNum());
        // For history loads, the left edge moves to the count of new entries: 100 entries before
        // and 150 now gives x = 50.
        if (minuteHelper.getDatas().size() != lastDataSize
                && adapter.getCurrentQueryType() == QueryType.HISTORY) {
            moveViewToX(minuteHelper.getDatas().size() - lastDataSize);
        }

        // Other query types jump to the end once the data fills the view, for example 60 entries
        // with 55 visible; shorter series stay where they are.
        if (adapter.getCurrentQueryType() != QueryType.HISTORY) {
            if (dataSize >= currentVisitNum) {
                moveViewToX(dataSize);
            }
        }

        lastDataSize = minuteHelper.getDatas().size();
        lastLineType = adapter.getCurrentLineType();
        xAxisLine.setXLabels(minuteHelper.getxLabels());
        // This runs last and is what sets the minuteHelper field used by the entry formatter.
        setMarkerView(minuteHelper);
    }

    private void initKlineLineChart() {
        setBackgroundColor(ThemeConfig.themeConfig.common.background);
        setScaleEnabled(true);
        setDragEnabled(true);//允许拖拽
        setDragDecelerationFrictionCoef(0f);//设置拖动的惯性摩擦系数为0

        // 设置整体内容缩放比例
        setTranslatePoint(0.5f);
        // 设置是否启用边框绘制
        setDrawBorders(true);
        // 此属性需要在setDrawBorders为true的时候才设置，表示的是边框线的宽度
        setBorderWidth(1f);
        // 此属性要在setDrawBorders为true的时候才设置，表示的是边框线的颜色
        setBorderColor(ThemeConfig.themeConfig.common.gridline_color);

        // 表格描述
        Description description = getDescription();
        description.setEnabled(false);

        // 禁止y轴方向的拉伸
        setScaleYEnabled(false);

        //设置拖拽每步高亮显示
        setHighlightPerDragEnabled(true);

        //设置图例Legend是否可用
        Legend legend = getLegend();
        legend.setEnabled(false);

        // This cast and the KlineChartYAxis casts below hold because init() replaced the axes
        // before initChartView runs.
        xAxisLine = (GbXAxis) getXAxis();
        //设置是否绘制X轴标签文本
        xAxisLine.setDrawLabels(true);
        //是否绘图X轴网格线
        xAxisLine.setDrawGridLines(true);
        xAxisLine.setDrawAxisLine(true);
        //设置横轴刻度的个数
        xAxisLine.setLabelCount(2);
        //设置X轴文本颜色
        xAxisLine.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        //设置X轴文本位置
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setGridColor(ThemeConfig.themeConfig.common.gridline_color);
        xAxisLine.setAxisLineColor(ThemeConfig.themeConfig.common.gridline_color);
        xAxisLine.setGranularityEnabled(true);
        xAxisLine.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry e, AxisBase axis) {
                // The formatter finds the entry's position in the first candle data set and uses
                // it to index minuteHelper's list, so both must keep the same order and length;
                // minute line types get the minute time format.
                LineScatterCandleRadarDataSet radarDataSet = (LineScatterCandleRadarDataSet)
                        mData.getCandleData().getDataSetByIndex(0);
                if (ChartUtil.isMinuteLineType(adapter.getCurrentLineType())) {
                    return minuteHelper.getDatas().get(radarDataSet.getEntryIndex(e)).getMinutesKlineTime();
                }
                return minuteHelper.getDatas().get(radarDataSet.getEntryIndex(e)).getKlineTime();
            }
        });
        //左Y轴
        axisLeftLine = (KlineChartYAxis) getAxisLeft();
        axisLeftLine.setEnabled(false);

        //右Y轴默认
        axisRightLine = (KlineChartYAxis) getAxisRight();
        axisRightLine.setDrawLabels(true);//是否绘制Y轴上的标签
        // A count of 2 makes KlineChartYAxisRenderer set the entries to exactly the axis minimum
        // and maximum.
        axisRightLine.setLabelCount(2);
        //是否绘制Y轴上的网格线（从Y轴发出的横向直线）
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setDrawAxisLine(false);
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//内侧显示
        axisRightLine.setValueFormatter(new DefaultYAxisValueFormatter(2));
        // Auto-scaling recomputes the y range from the visible entries, so those two labels follow
        // the visible low and high.
        setAutoScaleMinMaxEnabled(true);
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // This replaces the library's marker drawing; nothing is drawn unless markers are enabled
        // and something is highlighted.
        if (!isDrawMarkersEnabled() || !valuesToHighlight()) return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            LineScatterCandleRadarDataSet radarDataSet = (LineScatterCandleRadarDataSet)
                    mData.getCandleData().getDataSetByIndex(highlight.getDataSetIndex());
            Entry entry = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            int index = radarDataSet.getEntryIndex(entry);
            // Entries beyond the animated part are skipped: with 100 entries and a phase of 0.5,
            // indices above 50 are not drawn.
            if (entry == null || index > (radarDataSet.getEntryCount() * mAnimator.getPhaseX()))
                continue;

            getMarkerPosition(highlight);

            List<BarLineScatterCandleBubbleData> allData =
                    mData.getAllData();
            if (mMyMAMarkerView != null) {
                // The first object from getAllData must hold at least three data sets; each is
                // searched for the entry at the highlighted x, with the highlight's close value as
                // the y hint.
                ChartData data = allData.get(0);
                Entry ma5Entry = data.getDataSetByIndex(0).getEntryForXValue(highlight.getX(), highlight.getCloseY());
                Entry ma10Entry = data.getDataSetByIndex(1).getEntryForXValue(highlight.getX(), highlight.getCloseY());
                Entry ma15Entry = data.getDataSetByIndex(2).getEntryForXValue(highlight.getX(), highlight.getCloseY());
                // A value is only set when an entry exists at that x.
                if (ma5Entry != null) {
                    mMyMAMarkerView.setMa5Data(ma5Entry.getY());
                }
                if (ma10Entry != null) {
                    mMyMAMarkerView.setMa10Data(ma10Entry.getY());
                }
                if (ma15Entry != null) {
                    mMyMAMarkerView.setMa15Data(ma15Entry.getY());
                }
                mMyMAMarkerView.refreshContent(entry, mIndicesToHighlight[i]);
                // The marker is measured with no constraints and laid out at its natural size
                // before drawing, because drawing it by hand skips the normal layout pass.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                mMyMAMarkerView.measure(widthSpec, heightSpec);
                mMyMAMarkerView.layout(0, 0, mMyMAMarkerView.getMeasuredWidth(),
                        mMyMAMarkerView.getMeasuredHeight());
                // It is drawn at a fixed spot, 28dp right of the content's left edge at its top,
                // not next to the highlighted point.
                mMyMAMarkerView.draw(canvas, mViewPortHandler.contentLeft()
                        + Utils.convertDpToPixel(28), mViewPortHandler.contentTop());
            }
        }
    }
}
