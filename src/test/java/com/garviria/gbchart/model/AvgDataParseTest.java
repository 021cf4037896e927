/*
 * Tests the intraday and five-day parsers, AvgDataParse and AvgFiveDataParse, on minute data that
 * serverMinutes builds as json and Gson reads into MinQuote. Each test sets a base value of 10,
 * parses, and checks the price and percent range, then feeds a poll through append. The first test
 * also binds the parse to AvgChartView and AvgVolumeChartAdapter, to see that the chart and volume
 * bars carry the same values.
 */
package com.garviria.gbchart.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garviria.gbchart.adapter.AvgChartAdapter;
import com.garviria.gbchart.adapter.AvgVolumeChartAdapter;
import com.garviria.gbchart.chart.AvgChartView;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AvgDataParseTest {

    /**
     * Epoch seconds of minute 0; minute n is this value plus n*60.
     */
    private static final long JAN_10_2019_0930 = 1547083800L;

    /** Intraday minutes as the quote server sends them, one per close, oldest first. */
    private static ArrayList<MinQuote> serverMinutes(int firstMinute, float... closes) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < closes.length; i++) {
            // For index i, T is the minute time, C the close, V the close less 0.01, VL is 1000
            // plus 100 per index, and RF alternates 0 and 1.
            json.append(i == 0 ? "" : ",").append("{\"T\":").append(JAN_10_2019_0930 + (firstMinute + i) * 60L)
                    .append(",\"C\":").append(closes[i]).append(",\"V\":").append(closes[i] - 0.01f)
                    .append(",\"VL\":").append(1000 + i * 100).append(",\"RF\":").append(i % 2).append("}");
        }
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<ArrayList<MinQuote>>() {}.getType());
    }

    @Test
    public void minutesSpanTheChartSymmetricallyAboutThePreviousCloseAndTheViewShowsThem() {
        AvgDataParse parse = new AvgDataParse(RuntimeEnvironment.getApplication());
        parse.setBaseValue(10f);
        parse.parseQuote(serverMinutes(0, 10.1f, 9.8f, 10.2f));

        // Around base 10, the highest close of 10.2 and the lowest of 9.8 lie 0.2 either side, so
        // percentMax is 0.2/10 = 0.02.
        assertEquals(10.2f, parse.getMax(), 1e-4f);
        assertEquals(9.8f, parse.getMin(), 1e-4f);
        assertEquals(0.02f, parse.getPercentMax(), 1e-4f);
        // The second minute closes at 9.8, giving (9.8-10)/10 = -0.02.
        assertEquals(-0.02f, parse.getDatas().get(1).getPercent(), 1e-4f);
        // VL runs 1000, 1100 and 1200, so the volume maximum is 1200.
        assertEquals(1200f, parse.getVolmax(), 0f);

        AvgChartAdapter adapter = new AvgChartAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AvgChartView<AvgChartAdapter> view = new AvgChartView<>(activity);
        activity.setContentView(view);
        view.setChartAdapter(adapter);
        adapter.setData(parse, LineType.avg, QueryType.NORMAL);
        ShadowLooper.idleMainLooper();

        LineData lines = view.getData().getLineData();
        assertEquals(9.8f, lines.getDataSetByIndex(0).getEntryForIndex(1).getY(), 1e-4f);
        // Dataset 1 is the V series, so index 1 holds 9.8 - 0.01 = 9.79.
        assertEquals(9.79f, lines.getDataSetByIndex(1).getEntryForIndex(1).getY(), 1e-4f);
        assertEquals(10.2f, view.getAxisLeft().mAxisMaximum, 1e-4f);
        assertEquals(-0.02f, view.getAxisRight().mAxisMinimum, 1e-4f);

        AvgVolumeChartAdapter volumes = new AvgVolumeChartAdapter();
        // Index 1 has a VL of 1100, and the expected bar height of 11 is 1100/100.
        volumes.setData(parse, LineType.avg, QueryType.NORMAL);
        // volumes in lots, coloured by the red/green flag
        assertEquals(11f, volumes.buildChartData().getBarData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
    }

    @Test
    public void aQuietSessionStillSpansHalfAPercentAndAPollWidensIt() {
        AvgDataParse parse = new AvgDataParse(RuntimeEnvironment.getApplication());
        parse.setBaseValue(10f);
        parse.parseQuote(serverMinutes(0, 10.01f, 10.02f));
        // Closes of 10.01 and 10.02 stay within half a percent of 10, so the range is widened to
        // 10 ± 0.05.
        assertEquals(10.05f, parse.getMax(), 1e-4f);
        assertEquals(9.95f, parse.getMin(), 1e-4f);

        // the poll repeats the last minute, then a new one at 9.7
        parse.append(serverMinutes(1, 10.02f, 9.7f));
        // The poll starts at minute 1, the same time as the last parsed minute, so only 9.7 is
        // new, giving 3 minutes. Since 9.7 is 0.3 below base, the symmetric range becomes 9.7 to
        // 10.3 and percentMin becomes -0.03.
        assertEquals(3, parse.getDatas().size());
        assertEquals(10.3f, parse.getMax(), 1e-4f);
        assertEquals(-0.03f, parse.getPercentMin(), 1e-4f);
    }

    @Test
    public void fiveDaysParseAtExactly242PointsAndPollsWidenTheirRange() {
        float[] closes = new float[242];
        Arrays.fill(closes, 10f);
        // One spike to 11 and one dip to 9.5 set the extremes. Unlike the intraday parse, the
        // minimum stays 9.5 instead of mirroring to 9.0, while percentMax is (11-10)/10 = 0.1.
        closes[5] = 11f;
        closes[6] = 9.5f;
        AvgFiveDataParse parse = new AvgFiveDataParse(RuntimeEnvironment.getApplication());
        parse.setBaseValue(10f);
        parse.parseQuote(serverMinutes(0, closes));

        // The single x label sits at index 120 and shows the first minute's month and day.
        assertEquals("01-10", parse.getxLabels().get(120));
        assertEquals(1, parse.getxLabels().size());
        assertEquals(11f, parse.getMax(), 1e-4f);
        assertEquals(9.5f, parse.getMin(), 1e-4f);
        assertEquals(0.1f, parse.getPercentMax(), 1e-4f);

        // Starting at minute 241 repeats the last of the 242 points and adds one at 12, giving
        // 243. The maximum rises to 12 and percentMax to (12-10)/10 = 0.2.
        parse.append(serverMinutes(241, 10f, 12f));
        assertEquals(243, parse.getDatas().size());
        assertEquals(12f, parse.getMax(), 1e-4f);
        assertEquals(0.2f, parse.getPercentMax(), 1e-4f);
    }
}
