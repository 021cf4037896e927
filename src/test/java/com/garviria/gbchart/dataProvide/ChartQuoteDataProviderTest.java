/*
 * Tests ChartQuoteDataProvider for SH.600519, along with the daily K-line view and the order-book
 * fragment that consume its data. The test class itself is the provider's listener: onReceiverData
 * and onError record "lineType queryType" keys in a concurrent set. load triggers a fetch, polls
 * that set for its exact key, then reads the cached BFQ series. @Before connects the QuoteProvider
 * socket if needed and sets a previous close of 1688. @After stops every schedule and clears the
 * cached data and the provider, so the next test begins with no polling and no series.
 */
package com.garviria.gbchart.dataProvide;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.dx168.gbquote.QuoteProvider;
import com.dx168.gbquote.bean.Category;
import com.dx168.gbquote.bean.GGQuote;
import com.garviria.ejc.StandIns;
import com.garviria.gbchart.DCFSFragment;
import com.garviria.gbchart.R;
import com.garviria.gbchart.chart.KlineChartView;
import com.garviria.gbchart.chart.KlineVolumeChartView;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.DetailQuote;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.model.QueryType;
import com.garviria.gbchart.view.DKlineChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The chart data, order book and trades of one stock, fetched by ChartQuoteDataProvider from the
 * quote server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartQuoteDataProviderTest implements DataProvider.DataProviderListener {
    /**
     * Keys are added from the provider's callback threads and polled from the test thread, hence a
     * copy-on-write set.
     */
    private final Set<String> received = new CopyOnWriteArraySet<>();
    private ChartQuoteDataProvider provider;

    @Before
    public void connect() throws Exception {
        StandIns.start();
        QuoteProvider quotes = QuoteProvider.getInstance();
        // The socket may already be connected by an earlier test in the same process, so connect
        // is called only when it is not.
        if (!quotes.getSocketConnection().isConnected()) {
            // A one-slot array lets the lambdas store either the json or the error, and either one
            // ends the wait.
            Object[] result = new Object[1];
            quotes.connect("user_10002").subscribe(json -> result[0] = json, error -> result[0] = error);
            until(() -> result[0] != null);
        }
        provider = ChartQuoteDataProvider.getInstance("SH.600519", RuntimeEnvironment.getApplication());
        provider.setDataProviderListener(this);
        provider.setPrevCloseValue(1688f);
    }

    @After
    public void stop() {
        provider.stopAllSchedule();
        provider.clearQuoteDatas();
        provider.clearProvider();
    }

    @Override
    public void onReceiverData(List<MinQuote> dataList, String categoryId, LineType lineType, QueryType queryType, FQType fqType) {
        received.add(lineType + " " + queryType);
    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {
    }

    @Override
    public void onError(Throwable error, String categoryId, LineType lineType, QueryType queryType, FQType fqType) {
        // A failure adds a key with a "failed:" suffix, so load's exact-key wait never takes an
        // error for data.
        received.add(lineType + " " + queryType + " failed: " + error);
    }

    private List<MinQuote> load(LineType lineType, QueryType queryType) throws InterruptedException {
        provider.loadData(lineType, queryType, FQType.BFQ);
        until(() -> received.contains(lineType + " " + queryType));
        // Reads the BFQ series, the same FQType that loadData was given, so the cached list
        // matches the fetch just awaited.
        return provider.getQuoteData(lineType, FQType.BFQ).getDatas();
    }

    private static void assertOldestFirst(List<MinQuote> quotes) {
        for (int i = 1; i < quotes.size(); i++) {
            // Times must be strictly increasing, so equal neighbouring times fail as well.
            assertTrue(quotes.get(i - 1).getTime() < quotes.get(i).getTime());
        }
    }

    @Test
    public void everyLineTypeIsFetchedOldestFirst() throws Exception {
        for (LineType lineType : LineType.values()) {
            // custom is skipped, and every other LineType is loaded in turn.
            if (lineType == LineType.custom) {
                continue;
            }
            // The begin time is set empty before each NORMAL load, whereas the history test sets
            // it to the oldest bar's time.
            provider.setBeginTime("");
            List<MinQuote> quotes = load(lineType, QueryType.NORMAL);
            assertTrue(lineType + " is empty", quotes.size() > 1);
            assertOldestFirst(quotes);
        }
        // After the loop, the daily series (k1dbr) holds 300 bars from its NORMAL load.
        assertEquals(300, provider.getQuoteData(LineType.k1dbr, FQType.BFQ).getDatas().size());
    }

    @Test
    public void historyPrependsTheOlderBars() throws Exception {
        provider.setBeginTime("");
        long firstTime = load(LineType.k1dbr, QueryType.NORMAL).get(0).getTime();

        provider.setBeginTime(String.valueOf(firstTime));
        List<MinQuote> quotes = load(LineType.k1dbr, QueryType.HISTORY);
        assertTrue(quotes.size() > 300);
        // The original 300 bars sit at the end after the history load. With n bars in all, index
        // n-300 is the old first bar; for example, 600 bars put it at index 300.
        assertEquals(firstTime, quotes.get(quotes.size() - 300).getTime());
        assertOldestFirst(quotes);
    }

    @Test
    public void pollingGoesOnAfterAStopAndARestart() throws Exception {
        provider.setBeginTime("");
        int minutes = load(LineType.avg, QueryType.NORMAL).size();

        // leaving a minute K-line stops the intraday poll too; the intraday view starts it again
        provider.stopSchedule(LineType.k1m, FQType.BFQ);
        provider.startSchedule(LineType.avg, FQType.BFQ);
        // Advancing the Robolectric clock by one minute lets the restarted intraday poll fire, and
        // that poll reports with QueryType.FUTURE.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));

        until(() -> received.contains(LineType.avg + " " + QueryType.FUTURE));
        List<MinQuote> polled = provider.getQuoteData(LineType.avg, FQType.BFQ).getDatas();
        // A poll may add minutes or update the last one, so the count can stay the same or grow
        // but never shrink.
        assertTrue(polled.size() >= minutes);
        assertOldestFirst(polled);
    }

    private GGQuote snapshot() throws InterruptedException {
        Object[] snapshot = new Object[1];
        QuoteProvider.getInstance().querySnapshoot(this, new Category("SH", "600519", "贵州茅台"))
                .subscribe(quotes -> snapshot[0] = quotes, error -> snapshot[0] = error);
        until(() -> snapshot[0] != null);
        // The snapshot arrives as a map, and its first value is taken as the quote for the single
        // category queried.
        return (GGQuote) ((Map<?, ?>) snapshot[0]).values().iterator().next();
    }

    @Test
    public void theDailyKLineViewLoadsOnTheFirstQuote() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DKlineChartView view = new DKlineChartView(activity);
        activity.setContentView(view);
        view.setStockId(activity, "SH.600519");
        // Handing the view a first quote is what starts its daily-data load here; nothing else in
        // the test asks for data.
        view.onNewQuote(snapshot());

        KlineChartView<?> candles = (KlineChartView<?>) view.findViewById(R.id.dk_chart_view);
        KlineVolumeChartView<?> volumes = (KlineVolumeChartView<?>) view.findViewById(R.id.dk_volume_view);
        until(() -> candles.getCandleData() != null && volumes.getBarData() != null);
        assertEquals(300, candles.getCandleData().getEntryCount());
        assertEquals(300, volumes.getBarData().getEntryCount());
        // The x-axis maximum equals the entry count of 300.
        assertEquals(300f, candles.getXAxis().mAxisMaximum, 0f);
    }

    @Test
    public void aRedrawPostedBeforeTheViewDropsItsStockIsSkipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DKlineChartView view = new DKlineChartView(activity);
        activity.setContentView(view);
        view.setStockId(activity, "SH.600519");
        // onReceiverData posts its redraw to the main looper, and destroyData runs before the
        // looper is idled. The posted work therefore finds no stock, and the chart must keep no
        // candle data.
        view.onReceiverData(new ArrayList<>(), "SH.600519", LineType.k1dbr, QueryType.NORMAL, FQType.BFQ);
        view.destroyData();
        ShadowLooper.idleMainLooper();

        assertNull(((KlineChartView<?>) view.findViewById(R.id.dk_chart_view)).getCandleData());
    }

    @Test
    public void theOrderBookAndTheTradesFollowTheQuote() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DCFSFragment fragment = DCFSFragment.newInstance("SH.600519");
        // commitNow attaches the fragment synchronously, so its views exist before onNewQuote is
        // called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GGQuote quote = snapshot();

        fragment.onNewQuote(quote);
        ListView trades = (ListView) activity.findViewById(R.id.dcfs_detail);
        until(() -> trades.getAdapter().getCount() > 0);

        TextView topSell = (TextView) activity.findViewById(R.id.dcfs_sell).findViewById(R.id.center_text);
        // The first sell row found shows the fifth level's ask price, so sells are listed farthest
        // first. The first buy row carries the best-bid label.
        assertEquals(quote.levels.get(4).askPx, topSell.getText().toString());
        TextView bestBuy = (TextView) activity.findViewById(R.id.dcfs_buy).findViewById(R.id.left_text);
        assertEquals("买1", bestBuy.getText().toString());
        for (int i = 0; i < trades.getAdapter().getCount(); i++) {
            DetailQuote trade = (DetailQuote) trades.getAdapter().getItem(i);
            TextView volume = (TextView) trades.getAdapter().getView(i, null, trades).findViewById(R.id.right_text);
            // A red/green flag of "1" maps to the theme's up colour and anything else to the down
            // colour. Each trade row's volume text must use the colour for its own flag.
            int side = "1".equals(trade.getRedGreen()) ? ThemeConfig.themeConfig.common.up_color : ThemeConfig.themeConfig.common.down_color;
            assertEquals(side, volume.getCurrentTextColor());
        }
    }
}
