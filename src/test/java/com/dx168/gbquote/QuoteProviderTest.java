/*
 * Exercises the app's quote provider singleton over its socket connection, against the local quote
 * server that StandIns starts. Before each test, logIn starts the servers once per JVM and
 * connects as user_10002 only when the shared connection is down, so tests reuse one connection.
 * Each test subscribes or registers a listener, then polls with Wait.until, which runs the main
 * looper, until callbacks arrive. Tests that register also call destroy(this), keyed on the test
 * instance. stockRanking is the shared helper that fetches the ranking rows and fails on any
 * error.
 */
package com.dx168.gbquote;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bizsocket.tcp.Request;

import com.dx168.gbquote.bean.Category;
import com.dx168.gbquote.core.GBQCmd;
import com.dx168.gbquote.core.GBResponseHandler;
import com.dx168.gbquote.core.internal.GBQPacketFactory;
import com.garviria.ejc.StandIns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The QuoteProvider that EJCApp set up, against the quote server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteProviderTest {
    /**
     * A process-wide singleton, so its connection and listeners outlive each test instance; that
     * is why logIn checks isConnected and tests unregister with destroy(this).
     */
    private final QuoteProvider provider = QuoteProvider.getInstance();

    @Before
    public void logIn() throws Exception {
        StandIns.start();
        // An earlier test's connection is still up on the singleton, so logging in again is
        // skipped.
        if (provider.getSocketConnection().isConnected()) {
            return;
        }
        // One-element array so the lambdas can write to it, since captured locals must be
        // effectively final. It holds the JSON on success or the Throwable on error, so the wait
        // below ends either way; on error the cast on the assert line then fails.
        Object[] result = new Object[1];
        provider.connect("user_10002").subscribe(json -> result[0] = json, error -> result[0] = error);
        // Polls until a callback has run, failing with "timed out" after ten seconds.
        until(() -> result[0] != null);
        assertEquals("user_10002", ((org.json.JSONObject) result[0]).getString("user"));
    }

    @Test
    public void stockRankingIsAnswered() throws Exception {
        JSONArray rows = stockRanking();
        assertEquals(3, rows.length());
        for (int i = 0; i < rows.length(); i++) {
            // Checks the rows are sorted by "R", highest first; row 0 has no predecessor. For R
            // values 5.2, 3.1, 3.1 each comparison holds, so ties pass.
            assertTrue(i == 0 || rows.getJSONObject(i - 1).getDouble("R") >= rows.getJSONObject(i).getDouble("R"));
        }
    }

    @Test
    public void pushedQuotesReachTheRegisteredListener() throws Exception {
        List<String> prices = new CopyOnWriteArrayList<>();
        // The listener is keyed on this test instance; destroy(this) below removes it.
        provider.register(this, new Category("SH", "600519", "贵州茅台"), quote -> prices.add(quote.latestPx));
        // the subscription's snapshot, then pushes, which move the price every second
        until(() -> new HashSet<>(prices).size() >= 3);
        // Pairs with register(this, ...) so the shared provider drops this test's listener.
        provider.destroy(this);
    }

    @Test
    public void aNullCategoryIsLeftOutOfTheSubscription() throws Exception {
        List<String> prices = new CopyOnWriteArrayList<>();
        // The null entry must not stop the non-null category from being subscribed; one delivered
        // price shows it was.
        provider.register(this, Arrays.asList(new Category("SH", "601398", "工商银行"), null), quote -> prices.add(quote.latestPx));
        until(() -> !prices.isEmpty());
        provider.destroy(this);
    }

    @Test
    public void reconnectsAfterTheServerDropsIt() throws Exception {
        boolean[] reconnected = {false};
        // Set on the singleton, so it is removed again after the wait.
        provider.setOnReconnectSuccessListerner(() -> reconnected[0] = true);
        // the server closes a connection that sends a body that is not JSON
        provider.getSocketConnection().sendPacket(new GBQPacketFactory().getRequestPacket(null,
                new Request.Builder().command(GBQCmd.heartbeat.getValue()).utf8body("not json").build()));
        // Waits for the provider to drop the connection and then report a successful reconnect.
        until(() -> reconnected[0]);
        provider.removeReconnectSuccessListerner();
        assertTrue(provider.getSocketConnection().isConnected());
        // A ranking answered after the reconnect shows the new connection serves requests.
        assertEquals(3, stockRanking().length());
    }

    /** The three stocks that rose most, as the market tab asks for them. */
    private JSONArray stockRanking() throws InterruptedException {
        JSONArray[] rows = new JSONArray[1];
        Throwable[] failure = new Throwable[1];
        QuoteProvider.getApi().getStockRank(this, 1, 3, 12).subscribe(new GBResponseHandler<JSONArray>() {
            @Override
            public void onSuccess(JSONArray response) {
                rows[0] = response;
            }

            @Override
            public void onFailure(Throwable error) {
                failure[0] = error;
            }
        });
        // Ends on either callback, so a failure stops the wait at once instead of running into the
        // timeout; the next line turns it into a test failure.
        until(() -> rows[0] != null || failure[0] != null);
        assertNull(failure[0]);
        return rows[0];
    }
}
