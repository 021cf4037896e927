/*
 * Builds volume bars for the candlestick chart from every quote. It inherits the candle adapter's
 * fields but draws neither the candles nor the line overlay. An absent or empty quote list gives
 * an empty combined data.
 */
package com.garviria.gbchart.adapter;

import android.util.Log;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.garviria.gbchart.util.ChartUtil;

/**
 * K线成交量
 */

public class KlineVolumeChartAdapter extends KlineChartAdapter {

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
            Log.i("TAG","KlineVolumeChartAdapter----buildChartData: "+(System.currentTimeMillis() - startTime));
            return combinedData;
        }
    }

    /**
     * Unlike the parent, this overload does not record the range; it rebuilds the whole series.
     */
    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        return buildChartData();
    }

}
