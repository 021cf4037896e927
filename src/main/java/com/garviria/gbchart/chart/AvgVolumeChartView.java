/*
 * Configures the volume bar chart shown with the intraday price chart. init installs the same
 * custom axis, transformer and renderer types as the price chart. initAvgBarChart hides the x
 * labels and the left axis and shows the right axis with a unit and a volume formatter. updateAxis
 * sizes the x range to one or five days and the right axis to the parsed volume maximum.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.Transformer;
import com.garviria.gbchart.adapter.AvgVolumeChartAdapter;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.util.VolFormatter;

/**
 * 分时图成交量
 */

public class AvgVolumeChartView<T extends AvgVolumeChartAdapter> extends ChartView<T> {
    /**
     * Typed references to the axes made in init; they are assigned in initAvgBarChart and null
     * before that.
     */
    private GbXAxis xAxisBar;
    private AvgChartYAxis axisLeftBar;
    private AvgChartYAxis axisRightBar;


    public AvgVolumeChartView(Context context) {
        super(context);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateAxis(CombinedData data,DataParse dataParse) {
        xAxisBar.setXLabels(dataParse.getxLabels());
        // The axis top is the volume maximum divided by 100, for example a maximum of 250000 gives
        // 2500. Because the renderer's top entry is the axis maximum, this divided figure is the
        // value it labels.
        axisRightBar.setAxisMaximum(dataParse.getVolmax() / 100f);
        if(adapter.getCurrentLineType()==LineType.avg){
            // Cleared first so separators from an earlier five-day update do not remain.
            xAxisBar.removeAllLimitLines();
            xAxisBar.setAxisMaximum(241);
            xAxisBar.setDrawGridLines(true);
        }else {
            xAxisBar.removeAllLimitLines();
            xAxisBar.setAxisMaximum(241*5);
            xAxisBar.setDrawGridLines(false);
            // Separators at 241, 482, 723 and 964, matching the price chart so the two charts line
            // up day by day.
            for (int i = 241; i < 241*5; i+=241) {
                LimitLine l = new LimitLine(i);
                l.setLineWidth(1f);
                l.setLineColor(ThemeConfig.themeConfig.common.gridline_color);
                xAxisBar.setDrawLimitLinesBehindData(true);
                xAxisBar.addLimitLine(l);
            }
        }
    }

    @Override
    protected void initChartView() {
        initAvgBarChart();
    }

    @Override
    protected void init() {
        // The axes made by super.init are replaced here, and the transformers are created only
        // after the axes they reference.
        super.init();
        mXAxis = new GbXAxis();
        mAxisLeft = new AvgChartYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new AvgChartYAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler, mAxisLeft,mXAxis);
        mRightAxisTransformer = new Transformer(mViewPortHandler, mAxisRight,mXAxis);
        mAxisRendererLeft = new AvgChartYAxisRenderer(mViewPortHandler,(AvgChartYAxis) mAxisLeft, mLeftAxisTransformer);
        mXAxisRenderer = new GbXAxisRenderer(mViewPortHandler, (GbXAxis) mXAxis, mLeftAxisTransformer,this);
        mAxisRendererRight = new AvgChartYAxisRenderer(mViewPortHandler, (AvgChartYAxis) mAxisRight, mRightAxisTransformer);
    }

    public void initAvgBarChart(){
        setBackgroundColor(ThemeConfig.themeConfig.common.background);
        //禁用用户捏捏放大、缩小图表操作
        setScaleEnabled(false);
        //启用图表拖拽操作
        setDragEnabled(true);
        setDrawBorders(true);
        setBorderWidth(1);
        setBorderColor(ThemeConfig.themeConfig.common.gridline_color);
        // 禁用描述文字
        getDescription().setEnabled(false);
        // 禁用图例
        getLegend().setEnabled(false);

        setTranslatePoint(0);

        setOnChartGestureListener(null);

        xAxisBar = (GbXAxis) getXAxis();
        xAxisBar.setDrawLabels(false);
        xAxisBar.setDrawGridLines(true);
        xAxisBar.setDrawAxisLine(false);
        // Starting at zero matches the price chart's x axis, so index positions align between the
        // two charts.
        xAxisBar.setAxisMinimum(0f);
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBar.setGridColor(ThemeConfig.themeConfig.common.gridline_color);

        axisLeftBar = (AvgChartYAxis) getAxisLeft();
        axisLeftBar.setDrawLabels(false);
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setDrawAxisLine(false);
        // Both y axes start at zero, so bar heights are measured from the chart bottom.
        axisLeftBar.setAxisMinimum(0f);

        axisRightBar = (AvgChartYAxis) getAxisRight();
        axisRightBar.setDrawLabels(true);
        // The renderer ignores this count and always builds three entries.
        axisRightBar.setLabelCount(1);
        axisRightBar.setAxisMinimum(0f);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);
        axisRightBar.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        axisRightBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightBar.setShowMaxAndUnit("手");

        VolFormatter volFormatter = new VolFormatter();
        axisRightBar.setValueFormatter(volFormatter);
    }


}
