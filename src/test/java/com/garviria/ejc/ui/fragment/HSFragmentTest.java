/*
 * Tests the market overview fragment and the rank list screen. Before each test StandIns is
 * started, the router rebound, and the quote connection opened for 10002 through
 * `QuoteProvider.connectAndStartWatch`, waiting for its first emitted value. The first test hosts
 * HSFragment in a bare FragmentActivity and checks the index, sector and ranking lists, their
 * order and sign colours, and that index updates stop once the fragment is hidden. The second
 * follows a ranking row into the stock route, using `FavorStockFragmentTest.started()` to catch
 * each Intent.
 */
package com.garviria.ejc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dx168.gbquote.QuoteProvider;
import com.garviria.ejc.ui.activity.RankStockListActivity;
import com.garviria.ejc.ui.activity.StockActivity;

import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Shanghai/Shenzhen overview and the full rankings, filled from the quote server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HSFragmentTest {

    @Before
    public void connect() throws Exception {
        StandIns.start();
        StandIns.rebindRouter();
        // the quote connection, as signing in opens it
        TestObserver<JSONObject> connected = QuoteProvider.getInstance().connectAndStartWatch("10002").test();
        Wait.until(() -> connected.valueCount() > 0);
    }

    @Test
    public void indicesSectorsAndRankingsComeFromTheQuoteServer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HSFragment fragment = new HSFragment();
        // `commitNow` adds the fragment at once, so `getView()` on the next line is already
        // non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        TextView sh = view.findViewById(R.id.sh_index).findViewById(R.id.latestPx);
        RecyclerView industries = view.findViewById(R.id.hySector).findViewById(R.id.recyclerView);
        RecyclerView rise = view.findViewById(R.id.zfStock).findViewById(R.id.recyclerView);
        RecyclerView amount = view.findViewById(R.id.cjStock).findViewById(R.id.recyclerView);
        // Polls until the index text leaves its -- placeholder and all three lists have rows.
        Wait.until(() -> !"--".equals(sh.getText().toString()) && industries.getAdapter().getItemCount() > 0
                && rise.getAdapter().getItemCount() > 0 && amount.getAdapter().getItemCount() > 0);

        // The index must lie within 300 of 3050, that is between 2750 and 3350, since pushed
        // quotes keep moving it.
        assertEquals(3050, Double.parseDouble(sh.getText().toString()), 300);
        // three of the four industry sectors, each with its best stock
        assertEquals(3, industries.getAdapter().getItemCount());
        // the eight stocks, best first in the rise ranking and worst first in the fall ranking
        RecyclerView fall = view.findViewById(R.id.dfStock).findViewById(R.id.recyclerView);
        // The fall list is read only after its own wait for eight rows.
        Wait.until(() -> fall.getAdapter().getItemCount() == 8);
        assertEquals(8, rise.getAdapter().getItemCount());
        // Only the first and eighth rows are compared, not every neighbouring pair.
        assertTrue(change(rise, 0, R.id.range) >= change(rise, 7, R.id.range));
        assertTrue(change(fall, 0, R.id.range) <= change(fall, 7, R.id.range));
        // a change is shown signed, and coloured by its sign
        assertTrue(change(rise, 0, R.id.range) > 0);
        // For each of the eight rise rows, the sign of the range decides the price text's colour.
        for (int row = 0; row < 8; row++) {
            assertColouredBySign(rise, row, R.id.range, R.id.price);
        }
        // For a sector row the change text carries its own colour, and so does its best stock's
        // change.
        assertColouredBySign(industries, 0, R.id.change, R.id.change);
        assertColouredBySign(industries, 0, R.id.stock_change, R.id.stock_change);

        // the index moves with the pushed quotes while shown, and no more once hidden
        String shown = sh.getText().toString();
        Wait.until(() -> !shown.equals(sh.getText().toString()));
        // After hiding, the text is sampled once. Then 25 rounds of idling the main looper and
        // sleeping 100 ms, about 2.5 s, must leave it unchanged.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        String hidden = sh.getText().toString();
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(hidden, sh.getText().toString());
    }

    @Test
    public void aRankingRowOpensTheStockDetailRoute() throws Exception {
        // The rank list route is opened with the title 涨幅榜 and no context, and `started()` picks
        // up the Intent it produced.
        ARouter.getInstance().build("/app/rankStockList").withCharSequence("title", "涨幅榜").navigation();
        RankStockListActivity table = Robolectric.buildActivity(RankStockListActivity.class, FavorStockFragmentTest.started()).setup().get();
        View panel = table.findViewById(R.id.excel_panel);
        // Rows are not present until the panel loads, so the test waits for the first code view.
        Wait.until(() -> panel.findViewById(R.id.code) != null);
        // the first row's title
        TextView code = panel.findViewById(R.id.code);
        ((View) code.getParent()).performClick();

        // The click on the row's parent must start StockActivity, with that row's code as the
        // stockID extra.
        Intent detail = FavorStockFragmentTest.started();
        assertEquals(StockActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(code.getText().toString(), detail.getStringExtra("stockID"));
    }

    private static double change(RecyclerView list, int row, int id) {
        // Strips the percent sign before parsing: "+2.35%" becomes 2.35 and "-1.10%" becomes
        // -1.10.
        return Double.parseDouble(text(list, row, id).replace("%", ""));
    }

    /** Red for a rise, green for a fall. */
    private static void assertColouredBySign(RecyclerView list, int row, int changeId, int colouredId) {
        double change = change(list, row, changeId);
        // A change of exactly 0 is skipped. A positive change must use R.color.red and a negative
        // one R.color.green.
        if (change != 0) {
            int colour = ContextCompat.getColor(list.getContext(), change > 0 ? R.color.red : R.color.green);
            assertEquals(colour, ((TextView) list.getChildAt(row).findViewById(colouredId)).getCurrentTextColor());
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        // AT_MOST 4000 lets the list take only the height its rows need. Measuring again on each
        // call makes newly bound rows present as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
