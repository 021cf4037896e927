/*
 * Builds candlestick data with a right-axis line overlay, both spanning all quotes, and records
 * the index range it was last asked for. The range fields are bookkeeping only: buildChartData
 * always uses 0 to the quote count. The ranged overload stores the range and then delegates to
 * buildChartData.
 */
package com.garviria.gbchart.adapter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.garviria.gbchart.util.ChartUtil;

/**
 * K线图适配器
 */

public class KlineChartAdapter extends BaseChartAdapter {
    private boolean is4Color;
    private int startIndex;
    private int endIndex = -1;
    /**
     * Stays -1 until the range has been set at least twice; after that it holds the end index that
     * was replaced.
     */
    private int lastEndIndex = -1;
    
    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        // Saves the old end before overwriting it, so a caller can compare the previous and
        // current end.
        this.lastEndIndex = this.endIndex;
        this.endIndex = endIndex;
    }
    
	public int getStartIndex() {
		return startIndex;
	}
	
	public int getEndIndex() {
		return endIndex;
	}

    @Override
    protected boolean needNotifyChanged(){
        return true;
    }

    @Override
    public CombinedData buildChartData() {
        if(quoteDatas==null||quoteDatas.isEmpty()){
            return new CombinedData();
        }else{
            int count = quoteDatas.size();
            CandleData candleData = ChartUtil.newCandleData(dataParse,0, count,is4Color);
            candleData.setHighlightEnabled(true);
            LineData line = ChartUtil.newLineData(dataParse,YAxis.AxisDependency.RIGHT,0,count);
            // Only the candles respond to highlighting; the line overlay is excluded.
            line.setHighlightEnabled(false);
            CombinedData combinedData = new CombinedData();
            combinedData.setData(candleData);
            combinedData.setData(line);
            return combinedData;
        }
    }

    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
    	// Records the range exactly as setRange does, then builds from all quotes anyway.
    	this.startIndex = startIndex;
    	this.lastEndIndex = this.endIndex;
    	this.endIndex = endIndex;
        return buildChartData();
    }

    /**
     * Read only on the next build; changing it does not rebuild the chart.
     */
    public void setIs4Color(boolean is4Color) {
        this.is4Color = is4Color;
    }
}
