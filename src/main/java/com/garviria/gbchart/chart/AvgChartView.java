/*
 * Configures a chart for intraday price lines in one-day or five-day mode. init replaces the
 * default axes, transformers and renderers with the custom axis types, and initChartView applies
 * the fixed styling and formatters. On each data update, updateAxis sets the axis ranges from the
 * parsed data and adds day separators in five-day mode. The left axis carries prices around a base
 * value, the right axis carries fractional change around zero, and the x labels come from the
 * parse object.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.garviria.gbchart.adapter.AvgChartAdapter;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.formatter.DefaultYAxisValueFormatter;
import com.garviria.gbchart.model.AvgDataParse;
import com.garviria.gbchart.model.AvgFiveDataParse;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;

import java.text.DecimalFormat;

/**
 * 分时线图
 */

public class AvgChartView<T extends AvgChartAdapter> extends ChartView<T> {
    /**
     * Typed references to the axes created in init. They are assigned in initAvgLineChart and are
     * null until it runs.
     */
    private GbXAxis xAxisLine;
    private AvgChartYAxis axisLeftLine;
    private AvgChartYAxis axisRightLine;


    public AvgChartView(Context context) {
        super(context);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initChartView() {
        initAvgLineChart();
    }

    @Override
    protected void updateAxis(CombinedData data,DataParse dataParse){
        // Any line type other than avg is treated as five-day, so the parse object must then be an
        // AvgFiveDataParse or the cast throws ClassCastException.
        if(adapter.getCurrentLineType()==LineType.avg){
            // Cleared first in both modes; otherwise separators from earlier five-day updates
            // would remain on the axis.
            xAxisLine.removeAllLimitLines();
            // Width of one day on the x axis. The range is fixed rather than taken from the quote
            // count, so a partial day leaves empty space to the right.
            xAxisLine.setAxisMaximum(241);
            xAxisLine.setLabelCount(3);
            AvgDataParse avgDataParse = (AvgDataParse) dataParse;
            axisLeftLine.setAxisMaximum(avgDataParse.getMax());
            axisLeftLine.setAxisMinimum(avgDataParse.getMin());
            axisRightLine.setAxisMaximum(avgDataParse.getPercentMax());
            axisRightLine.setAxisMinimum(avgDataParse.getPercentMin());
            xAxisLine.setDrawGridLines(true);
            // The base becomes the middle label in AvgChartYAxisRenderer, which always draws min,
            // base and max.
            axisLeftLine.setBaseValue(avgDataParse.getBaseValue());
            // The percent axis is centred on zero, so its middle label reads 0.00%.
            axisRightLine.setBaseValue(0);
        }else{
            xAxisLine.removeAllLimitLines();
            // Five day widths give a range of 0 to 1205.
            xAxisLine.setAxisMaximum(241*5);
            xAxisLine.setLabelCount(5);
            xAxisLine.setDrawGridLines(false);
            AvgFiveDataParse avgFiveDataParse = (AvgFiveDataParse) dataParse;
            axisLeftLine.setAxisMaximum(avgFiveDataParse.getMax());
            axisLeftLine.setAxisMinimum(avgFiveDataParse.getMin());
            axisRightLine.setAxisMaximum(avgFiveDataParse.getPercentMax());
            axisRightLine.setAxisMinimum(avgFiveDataParse.getPercentMin());
            // Adds separators at 241, 482, 723 and 964, which makes four lines between five days
            // and none at the axis edges.
            for (int i = 241; i < 241*5; i+=241) {
                LimitLine l = new LimitLine(i);
                l.setLineWidth(1f);
                l.setLineColor(ThemeConfig.themeConfig.common.gridline_color);
                xAxisLine.setDrawLimitLinesBehindData(true);
                xAxisLine.addLimitLine(l);
            }
            axisLeftLine.setBaseValue(avgFiveDataParse.getBaseValue());
            axisRightLine.setBaseValue(0);
        }
        xAxisLine.setXLabels(dataParse.getxLabels());
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init so these instances replace the defaults. The casts in this class
        // and in initAvgLineChart depend on these exact types.
        mXAxis = new GbXAxis();
        mAxisLeft = new AvgChartYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new AvgChartYAxis(YAxis.AxisDependency.RIGHT);
        // Transformers are built after the new axes because they capture them, and the renderers
        // below take these transformers.
        mLeftAxisTransformer = new Transformer(mViewPortHandler, mAxisLeft,mXAxis);
        mRightAxisTransformer = new Transformer(mViewPortHandler, mAxisRight,mXAxis);
        mAxisRendererLeft = new AvgChartYAxisRenderer(mViewPortHandler,(AvgChartYAxis) mAxisLeft, mLeftAxisTransformer);
        // The x labels are positioned with the left transformer, the same one the price axis uses.
        mXAxisRenderer = new GbXAxisRenderer(mViewPortHandler, (GbXAxis) mXAxis, mLeftAxisTransformer,this);
        mAxisRendererRight = new AvgChartYAxisRenderer(mViewPortHandler, (AvgChartYAxis) mAxisRight, mRightAxisTransformer);
    }

    public void initAvgLineChart(){
        setBackgroundColor(ThemeConfig.themeConfig.common.background);
        setHardwareAccelerationEnabled(false);
        //禁用用户捏捏放大、缩小图表操作
        setScaleEnabled(false);
        //启用图表拖拽操作
        setDragEnabled(true);
        // 启用：拖拽时高亮
        setHighlightPerDragEnabled(true);
        setDrawBorders(true);
        setBorderWidth(1);
        setBorderColor(ThemeConfig.themeConfig.common.gridline_color);
        // 禁用描述文字
        getDescription().setEnabled(false);
        // 禁用图例
        getLegend().setEnabled(false);

        setTranslatePoint(0);

        setOnChartGestureListener(null);

        xAxisLine = (GbXAxis) getXAxis();
        xAxisLine.setDrawLabels(true);
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setDrawGridLines(true);
        xAxisLine.setAxisMinimum(0f);
        // Formats an entry by finding its index in the first line data set and reading the time
        // text of the quote at that index. This only works while that data set's entries line up
        // one-to-one with the quote list.
        xAxisLine.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                LineScatterCandleRadarDataSet ds = (LineScatterCandleRadarDataSet) mData.getLineData().getDataSetByIndex(0);
                return adapter.getDataParse().getDatas().get(ds.getEntryIndex(entry)).getAvgTime();
            }
        });

        axisLeftLine = (AvgChartYAxis) getAxisLeft();
        // The label count is forced to three, but the renderer replaces the positions with min,
        // base and max.
        axisLeftLine.setLabelCount(3, true);
        axisLeftLine.setDrawLabels(true);
        axisLeftLine.setDrawGridLines(false);
        axisLeftLine.setDrawAxisLine(false);
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftLine.setValueFormatter(new DefaultYAxisValueFormatter(2));

        axisRightLine = (AvgChartYAxis) getAxisRight();
        axisRightLine.setLabelCount(3, true);
        axisRightLine.setDrawLabels(true);
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setDrawZeroLine(true);
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightLine.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Formats fractions as percentages with two decimals, for example 0.0123 becomes
                // 1.23%.
                DecimalFormat mFormat = new DecimalFormat("#0.00%");
                return mFormat.format(value);
            }
        });

        axisRightLine.setDrawAxisLine(false);

        xAxisLine.setGridColor(ThemeConfig.themeConfig.common.gridline_color);
        xAxisLine.setAxisLineColor(ThemeConfig.themeConfig.common.gridline_color);
        xAxisLine.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        axisLeftLine.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        axisRightLine.setAxisLineColor(ThemeConfig.themeConfig.common.gridline_color);
        axisRightLine.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);

        axisLeftLine.setValueFormatter(new DefaultYAxisValueFormatter(2));
        //综合参考线
        LimitLine l = new LimitLine(0f);
        // Dashed line at zero on the percent axis marks the unchanged level.
        l.setLineWidth(1f);
        l.setLineColor(ThemeConfig.themeConfig.common.baseline_color);
        l.enableDashedLine(10f, 10f, 0f);
        axisRightLine.addLimitLine(l);
    }
}
