/*
 * Feeds KlineDataParse synthetic daily bars, written as server JSON and read with Gson, then
 * checks what the parser and the candle and volume chart adapters build from them. serverBars
 * writes the bars newest first, so the assertions on index 0 also check that the bars come out
 * oldest first. The tests cover a full load, a poll that repeats the last known bar and adds a new
 * one, and a poll that follows an empty load.
 */
package com.garviria.gbchart.model;

import static org.junit.Assert.assertEquals;

import com.garviria.gbchart.adapter.KlineChartAdapter;
import com.garviria.gbchart.adapter.KlineVolumeChartAdapter;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Robolectric supplies the Android application that KlineDataParse is built with.
 */
@RunWith(RobolectricTestRunner.class)
public class KlineDataParseTest {

    /**
     * Unix seconds of bar 1; bar i is stamped (i - 1) whole days later.
     */
    private static final long JAN_10_2019_15H = 1547103600L;

    /** Daily bars as the quote server sends them, newest first: bar i closes at i, in 10 Jan to 3 Feb 2019. */
    private static ArrayList<MinQuote> serverBars(int from, int to, float lastClose) {
        StringBuilder json = new StringBuilder("[");
        // Counting down from `to` gives the newest-first order; the element written first gets no
        // leading comma.
        for (int i = to; i >= from; i--) {
            // Only the newest bar may close at lastClose, so a poll can send a changed last bar.
            // Every other bar closes at its own index, so a bar's range is close ± 0.5 and its
            // volume is index × 100.
            float close = i == to ? lastClose : i;
            json.append(i == to ? "" : ",").append("{\"T\":").append(JAN_10_2019_15H + (i - 1) * 86400L)
                    .append(",\"O\":").append(close - 0.2f).append(",\"C\":").append(close)
                    .append(",\"H\":").append(close + 0.5f).append(",\"L\":").append(close - 0.5f)
                    .append(",\"VL\":").append(i * 100).append(",\"PC\":").append(i - 1).append("}");
        }
        // The TypeToken keeps the element type, which erasure would otherwise drop, so Gson builds
        // MinQuote objects.
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<ArrayList<MinQuote>>() {}.getType());
    }

    private static Entry last(IDataSet<?> set) {
        return set.getEntryForIndex(set.getEntryCount() - 1);
    }

    @Test
    public void dailyBarsBecomeCandlesWithTheirExtremesMovingAveragesAndVolumes() {
        KlineDataParse parse = new KlineDataParse(RuntimeEnvironment.getApplication(), LineType.k1dbr);
        parse.parseQuote(serverBars(1, 25, 25));
        KlineChartAdapter adapter = new KlineChartAdapter();
        adapter.setData(parse, LineType.k1dbr, QueryType.NORMAL);
        CombinedData data = adapter.buildChartData();

        CandleData candles = data.getCandleData();
        // The lowest low is bar 1's 1 - 0.5 and the highest high is bar 25's 25 + 0.5.
        assertEquals(0.5f, candles.getYMin(YAxis.AxisDependency.RIGHT), 1e-4f);
        assertEquals(25.5f, candles.getYMax(YAxis.AxisDependency.RIGHT), 1e-4f);
        CandleEntry oldest = candles.getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals(1f, oldest.getClose(), 1e-4f);
        assertEquals(0f, oldest.getX(), 0f);

        IDataSet<?> ma5 = data.getLineData().getDataSetByIndex(0);
        // MA5 starts at the fifth bar (x 4), where the mean of closes 1 to 5 is 3; its last point
        // is the mean of 21 to 25, which is 23.
        assertEquals(4f, ma5.getEntryForIndex(0).getX(), 0f);
        assertEquals(3f, ma5.getEntryForIndex(0).getY(), 1e-4f);
        assertEquals(23f, last(ma5).getY(), 1e-4f);
        IDataSet<?> ma20 = data.getLineData().getDataSetByIndex(2);
        // MA20 starts at x 19 with the mean of 1 to 20 (10.5) and ends with the mean of 6 to 25
        // (15.5).
        assertEquals(19f, ma20.getEntryForIndex(0).getX(), 0f);
        assertEquals(10.5f, ma20.getEntryForIndex(0).getY(), 1e-4f);
        assertEquals(15.5f, last(ma20).getY(), 1e-4f);

        // the month's first bar (1 Feb, index 22) carries the axis label
        assertEquals("2019-02", parse.getxLabels().get(22));
        // The labels are keyed by bar index, and this stretch of bars holds a single one.
        assertEquals(1, parse.getxLabels().size());

        KlineVolumeChartAdapter volumes = new KlineVolumeChartAdapter();
        volumes.setData(parse, LineType.k1dbr, QueryType.NORMAL);
        // Bar 25 has a raw volume of 2500, which getVolmax reports as it is, while its volume bar
        // is 25 high.
        assertEquals(25f, last(volumes.buildChartData().getBarData().getDataSetByIndex(0)).getY(), 0f);
        assertEquals(2500f, parse.getVolmax(), 0f);
    }

    @Test
    public void aPollReplacesTheLastBarAndAddsTheNewOne() {
        KlineDataParse parse = new KlineDataParse(RuntimeEnvironment.getApplication(), LineType.k1dbr);
        parse.parseQuote(serverBars(1, 25, 25));
        // a poll sends the last two bars, newest first: the known bar 25 and a new bar closing at 31
        parse.append(serverBars(25, 26, 31));

        // The repeated bar 25 is merged rather than duplicated, so only bar 26 is added.
        assertEquals(26, parse.getDatas().size());
        assertEquals(31f, parse.getDatas().get(25).getClosePx(), 0f);
        KlineChartAdapter adapter = new KlineChartAdapter();
        adapter.setData(parse, LineType.k1dbr, QueryType.FUTURE);
        IDataSet<?> ma5 = adapter.buildChartData().getLineData().getDataSetByIndex(0);
        assertEquals(25f, last(ma5).getX(), 0f);
        // The new close of 31 enters the last MA5 point at x 25, whose mean works out to 25.
        assertEquals((22 + 23 + 24 + 25 + 31) / 5f, last(ma5).getY(), 1e-4f);
    }

    @Test
    public void aPollAfterAnEmptyLoadKeepsItsBars() {
        KlineDataParse parse = new KlineDataParse(RuntimeEnvironment.getApplication(), LineType.k1dbr);
        parse.parseQuote(new ArrayList<>());
        parse.append(serverBars(1, 2, 2));

        // Both polled bars survive with no earlier load to merge into, and they are kept oldest
        // first.
        assertEquals(2, parse.getDatas().size());
        assertEquals(2f, parse.getDatas().get(1).getClosePx(), 0f);
    }
}
