/*
 * Builds volume bars for the intraday chart. It keeps the parent's decimal-digit formatter
 * handling but puts one bar data set spanning every quote in place of the line. It returns an
 * empty combined data when there are no quotes.
 */
package com.garviria.gbchart.adapter;

import android.util.Log;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.garviria.gbchart.util.ChartUtil;

/**
 * 分时线成交量
 */

public class AvgVolumeChartAdapter extends AvgChartAdapter {

    @Override
    public CombinedData buildChartData() {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return new CombinedData();
        } else {
            long startTime = System.currentTimeMillis();
            int count = quoteDatas.size();
            BarData barData = ChartUtil.newBarData(dataParse,0,count);
            barData.setHighlightEnabled(true);
            CombinedData combinedData = new CombinedData();
            combinedData.setData(barData);
            // The log text names the parent adapter, so timing lines from both adapters look
            // alike.
            Log.i("TAG","AvgChartAdapter----buildChartData: "+(System.currentTimeMillis() - startTime));
            return combinedData;
        }
    }

    /**
     * As in the parent, the range is ignored and every quote is drawn.
     */
    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        return buildChartData();
    }

}
