/*
 * Turns a DataParse into MPAndroidChart data objects: indicator lines become line data sets,
 * indicator bars become bar data sets, and the quote list becomes candles. Each IndexLineData goes
 * to exactly one of newLineData or newBarData depending on its barLine flag, so calling both
 * splits the indicators between a line layer and a bar layer. Every builder takes xStart and
 * xInterval, and xInterval is used as an exclusive end index capped by the list size rather than
 * as a count. Styling comes from the global ThemeConfig.themeConfig, which must be set before any
 * data set is built. The LineType helpers classify chart periods for those styling choices.
 */
package com.garviria.gbchart.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.IndexLineData;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {
    /**
     * Rejects only NaN; positive and negative infinity count as valid.
     */
    public static boolean isValidValue(float value) {
        return !Float.isNaN(value);
    }

    /**
     * True for exactly three LineTypes; hasFQType reuses this same set.
     */
    public static boolean isDkChart(LineType lineType) {
        return lineType == LineType.k1dbr || lineType == LineType.k1wbr || lineType == LineType.k1Mbr;
    }

    public static boolean isAvgLineType(LineType lineType) {
        return lineType == LineType.avg || lineType == LineType.avg5d;
    }

    public static boolean isMinuteLineType(LineType lineType) {
        return lineType == LineType.k1m || lineType == LineType.k5m || lineType == LineType.k15m || lineType == LineType.k30m || lineType == LineType.k1h;
    }

    public static boolean hasFQType(LineType lineType) {
        return isDkChart(lineType);
    }

    /**
     * Adds one line data set per non-bar indicator, in list order; a null indicator list yields an
     * empty LineData rather than failing.
     */
    public static LineData newLineData(DataParse mData, YAxis.AxisDependency dependency, int xStart, int xInterval) {
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        ArrayList<IndexLineData> mIndexList = mData.getIndexLineData();
        int indexSize = mIndexList != null ? mIndexList.size() : 0;
        for (int i = 0; i < indexSize; i++) {
            if (!mIndexList.get(i).barLine) {
                iLineDataSets.add(newLineDataSetFromIndexData(mIndexList.get(i), dependency, xStart, xInterval));
            }
        }
        return new LineData(iLineDataSets);
    }

    /**
     * The LEFT axis gets the highlightable line that may be filled, while any other axis gets the
     * plain MA styling with highlighting off.
     */
    public static LineDataSet newLineDataSetFromIndexData(IndexLineData indexLineData, YAxis.AxisDependency dependency, int xStart, int xInterval) {
        List<Entry> entries = newEntryList(indexLineData, xStart, xInterval);
        if (dependency == YAxis.AxisDependency.LEFT) {
            return newLineDataSet(entries, dependency, indexLineData.name, indexLineData.color, indexLineData.fillDrawble);
        }
        return newMaLineDataSet(entries, dependency, indexLineData.name, indexLineData.color);
    }

    /**
     * Builds entries from data[xStart] up to but excluding min(xInterval, size), with x values
     * starting at the warm-up offset. Example: MA10 with xStart 0, xInterval 100 and 60 values
     * gives 60 entries at x 9 to 68. With xStart 10 and xInterval 30 it gives 20 entries at x 9 to
     * 28. If xStart is at or past that end, the list is empty.
     */
    public static List<Entry> newEntryList(IndexLineData indexLineData, int xStart, int xInterval) {
        // moving averages start after their warm-up period
        int offsetX;
        // Names are matched exactly, so any other name, including a different MA period, starts at
        // x 0.
        if (indexLineData.name.equals("MA5")) {
            offsetX = 4;
        } else if (indexLineData.name.equals("MA10")) {
            offsetX = 9;
        } else if (indexLineData.name.equals("MA20")) {
            offsetX = 19;
        } else {
            offsetX = 0;
        }
        List<Entry> entries = new ArrayList<>();
        int indexcount = Math.min(xInterval, indexLineData.data.size());
        while (xStart < indexcount) {
            entries.add(new Entry(offsetX, indexLineData.data.get(xStart)));
            xStart++;
            offsetX++;
        }
        return entries;
    }

    /**
     * Line style for the left axis: a 1px line with no circles or value labels, and highlight
     * colors taken from the theme's avg block.
     */
    public static LineDataSet newLineDataSet(List<Entry> avgEntries, YAxis.AxisDependency dependency, String label, int color, Drawable fillDrawble) {
        LineDataSet avgDataSet = new LineDataSet(avgEntries, label);
        avgDataSet.setAxisDependency(dependency);
        avgDataSet.setDrawCircles(false);
        avgDataSet.setCircleSize(2.0f);
        avgDataSet.setLineWidth(1.0f);
        avgDataSet.setDrawCircleHole(false);
        avgDataSet.setColor(color);
        avgDataSet.setHighlightEnabled(true);
        avgDataSet.setHighLightColor(ThemeConfig.themeConfig.avg.high_light_color);
        avgDataSet.setHighlightPointColor(ThemeConfig.themeConfig.avg.high_light_point_color);
        avgDataSet.setHighlightLineWidth(1.0f);
        avgDataSet.setDrawCircles(false);
        avgDataSet.setDrawValues(false);
        // Without a drawable the line draws alone; with one, the area under the line is filled
        // with that drawable.
        if (fillDrawble == null) {
            avgDataSet.setDrawFilled(false);
        } else {
            avgDataSet.setDrawFilled(true);
            avgDataSet.setFillDrawable(fillDrawble);
        }
        return avgDataSet;
    }

    /**
     * Unlike newLineDataSet, highlighting is off and no fill is configured, so these lines are
     * never highlighted.
     */
    public static LineDataSet newMaLineDataSet(List<Entry> avgEntries, YAxis.AxisDependency dependency, String label, int color) {
        LineDataSet avgDataSet = new LineDataSet(avgEntries, label);
        avgDataSet.setDrawCircles(false);
        avgDataSet.setLineWidth(1.0f);
        avgDataSet.setDrawCircleHole(false);
        avgDataSet.setColor(color);
        avgDataSet.setDrawCircles(false);
        avgDataSet.setDrawValues(false);
        avgDataSet.setAxisDependency(dependency);
        avgDataSet.setHighlightEnabled(false);
        return avgDataSet;
    }

    /**
     * Mirrors newLineData for indicators whose barLine flag is set; a null list gives an empty
     * BarData.
     */
    public static BarData newBarData(DataParse mData, int xStart, int xInterval) {
        List<IBarDataSet> iLineDataSets = new ArrayList<>();
        ArrayList<IndexLineData> barLines = mData.getIndexLineData();
        int indexSize = barLines != null ? barLines.size() : 0;
        for (int i = 0; i < indexSize; i++) {
            if (barLines.get(i).barLine) {
                iLineDataSets.add(newbarDataSetFromIndexData(barLines.get(i), xStart, xInterval));
            }
        }
        return new BarData(iLineDataSets);
    }

    /**
     * Turns highlighting on, on top of the styling from newBarDataSet.
     */
    public static BarDataSet newbarDataSetFromIndexData(IndexLineData indexLineData, int xStart, int xInterval) {
        BarDataSet indexBarDataSet = newBarDataSet(newBarEntryList(indexLineData, xStart, xInterval), indexLineData.name, indexLineData.colors);
        indexBarDataSet.setHighlightEnabled(true);
        return indexBarDataSet;
    }

    /**
     * Bars always plot against the right axis and take their colors from the given list.
     */
    public static BarDataSet newBarDataSet(List<BarEntry> avgEntries, String label, ArrayList<Integer> colors) {
        BarDataSet avgDataSet = new BarDataSet(avgEntries, label);
        avgDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        avgDataSet.setHighLightColor(ThemeConfig.themeConfig.avg.high_light_color);
        avgDataSet.setDrawValues(false);
        avgDataSet.setColors(colors);
        return avgDataSet;
    }

    /**
     * Produces min(xInterval, size) - xStart entries when that is positive, with x values counting
     * up from 0. Example: xStart 5, xInterval 20 and 30 values give 15 entries at x 0 to 14.
     */
    public static List<BarEntry> newBarEntryList(IndexLineData indexLineData, int xStart, int xInterval) {
        List<BarEntry> barLineEntry = new ArrayList<>();
        int datacount = Math.min(xInterval, indexLineData.data.size());
        int offsetX = 0;
        while (xStart < datacount) {
            barLineEntry.add(new BarEntry(offsetX, indexLineData.data.get(offsetX)));
            xStart++;
            offsetX++;
        }
        return barLineEntry;
    }

    /**
     * Builds one candle data set from the quote window. It plots against the right axis, with
     * filled bodies and shadows that match each candle's color.
     */
    public static CandleData newCandleData(DataParse mData, int xStart, int xInterval, boolean isFourColor) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        List<MinQuote> list = mData.getDatas();
        ArrayList<CandleEntry> candleEntrys = newCandleEntries(mData.getDatas(), xStart, xInterval);
        CandleDataSet candleDataSet = new CandleDataSet(candleEntrys, "KLine");
        CandleData candleData = new CandleData(candleDataSet);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setBarSpace(0.1f);
        candleDataSet.setValueTextSize(10.0f);
        candleDataSet.setDrawValues(false);
        candleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        candleDataSet.setHighLightColor(kline.high_light_color);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        // Minute periods always use the theme's increasing, decreasing and neutral colors,
        // whatever isFourColor says; only non-minute periods with isFourColor set switch to
        // per-quote colors.
        if (isMinuteLineType(mData.getLineType()) || !isFourColor) {
            candleDataSet.setIncreasingColor(kline.candle_increasing_color);
            candleDataSet.setDecreasingColor(kline.candle_decreasing_color);
            candleDataSet.setNeutralColor(kline.candle_immobile_color);
        } else {
            // per-candle colors come from the quote's four-color flag
            int black = 1122867;
            candleDataSet.setIncreasingColor(black);
            candleDataSet.setDecreasingColor(black);
            candleDataSet.setNeutralColor(black);
            List<Integer> colors = new ArrayList<>();
            // Adds one color per quote in the full list. Each quote needs a non-null four-color
            // string here, and any value other than the four names falls back to gray.
            for (int i = 0; i < list.size(); i++) {
                MinQuote quote = list.get(i);
                int color = Color.GRAY;
                if (quote.getFourColor().equals("BLUE")) {
                    color = kline.candle_blue_color;
                } else if (quote.getFourColor().equals("GREEN")) {
                    color = kline.candle_green_color;
                } else if (quote.getFourColor().equals("RED")) {
                    color = kline.candle_red_color;
                } else if (quote.getFourColor().equals("YELLOW")) {
                    color = kline.candle_yellow_color;
                }
                colors.add(color);
            }
            candleDataSet.setColors(colors);
        }
        return candleData;
    }

    /**
     * Uses the same window rule as newBarEntryList: the count is min(xInterval, size) - xStart and
     * x counts from 0. Each CandleEntry gets high, low, open and close in that order.
     */
    private static ArrayList<CandleEntry> newCandleEntries(List<MinQuote> list, int xStart, int xInterval) {
        ArrayList<CandleEntry> entries = new ArrayList<>();
        int offsetX = 0;
        int count = Math.min(xInterval, list.size());
        while (xStart < count) {
            entries.add(new CandleEntry(offsetX, list.get(offsetX).getHighPx(), list.get(offsetX).getLowPx(), list.get(offsetX).getOpenPx(), list.get(offsetX).getClosePx()));
            xStart++;
            offsetX++;
        }
        return entries;
    }

    public static List<MinQuote> fixMinuteKLineDataWithQuotePrice(List<MinQuote> waitFixDatas, float closePrice, LineType lineType) {
        return waitFixDatas;
    }
}
