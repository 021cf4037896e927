/*
 * Builds the chart data for an intraday price line. When quotes are present, it wraps one
 * left-axis line data set covering every quote in a combined data object. Values are formatted by
 * a formatter whose precision follows the adapter's decimal digits.
 */
package com.garviria.gbchart.adapter;

import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.garviria.gbchart.util.ChartUtil;

/**
 * 分时线图
 */

public class AvgChartAdapter extends BaseChartAdapter {

    /**
     * Starts at two decimals. setDecimalDigits reconfigures this same instance, so data built
     * afterwards uses the new precision.
     */
    protected DefaultValueFormatter avgValueFormatter = new DefaultValueFormatter(2);

    @Override
    public CombinedData buildChartData() {
        // Null or empty quotes yield an empty CombinedData, with no data set added.
        if(quoteDatas==null||quoteDatas.isEmpty()){
            return new CombinedData();
        }else{
            long startTime = System.currentTimeMillis();
            int count = quoteDatas.size();
            // The range is always 0 to the quote count, so the whole series is rebuilt on every
            // call.
            LineData line = ChartUtil.newLineData(dataParse,YAxis.AxisDependency.LEFT,0,count);
            line.setHighlightEnabled(true);
            line.setValueFormatter(avgValueFormatter);
            CombinedData combinedData = new CombinedData();
            combinedData.setData(line);
            Log.i("TAG","AvgChartAdapter----buildChartData: "+(System.currentTimeMillis() - startTime));
            return combinedData;
        }
    }

    /**
     * The requested range is ignored and the full series is built.
     */
    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        return buildChartData();
    }

    @Override
    public void setDecimalDigits(int decimalDigits) {
        super.setDecimalDigits(decimalDigits);
        avgValueFormatter.setup(getDecimalDigits());
    }
}
