/*
 * Logs user 10002 in before each test and clears UserHolder after it, then drives the favourites
 * through MainActivity's market tab, the search screen and the editor. `favourites()` reads the
 * server's list through the app's Retrofit model, so each change made in the UI is confirmed on
 * the server as well as in the list. `text()` measures and lays out a list before reading a row.
 * `started()` polls the application shadow for the next started Intent, and HSFragmentTest reuses
 * it. The last test binds StockListAdapter by hand against a quote put straight into QuoteCache.
 */
package com.garviria.ejc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dx168.gbquote.bean.Quote;
import com.dx168.gbquote.cache.QuoteCache;
import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.bean.stock.FavorItemBean;
import com.garviria.ejc.bean.stock.Stock;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.business.StockService;
import com.garviria.ejc.business.UserHolder;
import com.garviria.ejc.model.bean.HttpListInfoResp;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.network.RetrofitManager;
import com.garviria.ejc.ui.activity.MainActivity;
import com.garviria.ejc.ui.activity.StockEditActivity;
import com.garviria.ejc.ui.activity.StockSearchActivity;
import com.garviria.ejc.ui.adapter.StockListAdapter;
import com.garviria.ejc.ui.widget.SearchBar;

import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The favourites of user 10002 on the market tab, against the stand-in servers: live prices,
 * adding from the search, deleting in the editor; a row's flash when its price moves.
 */
@RunWith(RobolectricTestRunner.class)
public class FavorStockFragmentTest {

    @Before
    public void logIn() throws Exception {
        StandIns.start();
        StandIns.rebindRouter();
        Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
    }

    @After
    public void logOut() {
        // Clears the current user so the next test starts without this one's login.
        UserHolder.INSTANCE.setUser(null);
    }

    @Test
    public void favouritesShowLivePricesAndAnAddedOneAppearsOnTop() throws Exception {
        RecyclerView list = openFavourites();
        // The row count is fixed once `openFavourites()` has matched the server. Every row must
        // then leave the --.-- placeholder once its price arrives.
        int count = list.getAdapter().getItemCount();
        Wait.until(() -> {
            for (int i = 0; i < count; i++) {
                if (text(list, i, R.id.tv_current_price).equals("--.--")) {
                    return false;
                }
            }
            return true;
        });

        // The stock is added through StockService directly, not the UI. The list must grow by one
        // and show the new stock in row 0.
        StockService.INSTANCE.addFavorStock("SZ.002594");
        Wait.until(() -> list.getAdapter().getItemCount() == count + 1);
        assertEquals("比亚迪", text(list, 0, R.id.tv_stock_name));
    }

    @Test
    public void theSearchFindsAStockAndAddsIt() throws Exception {
        // The search screen is built on its own for the same logged-in user and searches the text
        // set in the SearchBar.
        StockSearchActivity activity = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        ((SearchBar) activity.findViewById(R.id.search_bar)).setText("平安");
        RecyclerView found = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> found.getAdapter().getItemCount() == 2);
        // The two results are not taken in a fixed order, so the row holding SZ.000001 is picked
        // by its id.
        int row = text(found, 0, R.id.tv_stock_id).equals("SZ.000001") ? 0 : 1;
        assertEquals("平安银行", text(found, row, R.id.tv_stock_name));

        // Ticking the checkbox must add the stock on the server, and the box must then be
        // disabled.
        found.getChildAt(row).findViewById(R.id.cb_select).performClick();
        Wait.until(() -> favourites().contains("SZ.000001"));
        assertFalse(found.getChildAt(row).findViewById(R.id.cb_select).isEnabled());
    }

    @Test
    public void theEditorDeletesOne() throws Exception {
        RecyclerView list = openFavourites();
        int count = list.getAdapter().getItemCount();
        String first = text(list, 0, R.id.tv_stock_code);
        // the edit entry hands the list over
        list.getRootView().findViewById(R.id.tv_edit).performClick();
        // The edit entry starts StockEditActivity. The editor is built from that Intent and must
        // show the same row count.
        Intent edit = started();
        assertEquals(StockEditActivity.class.getName(), edit.getComponent().getClassName());
        StockEditActivity editor = Robolectric.buildActivity(StockEditActivity.class, edit).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recyclerView);
        assertEquals(count, rows.getAdapter().getItemCount());

        // Deleting removes the editor row at once, while the server and the favourites tab follow
        // later, hence the two waits.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(count - 1, rows.getAdapter().getItemCount());
        Wait.until(() -> !favourites().contains(first));
        // the favourites tab loads them again
        Wait.until(() -> list.getAdapter().getItemCount() == count - 1);
    }

    @Test
    public void aSuspendedStockFlashesOnceNotOnEveryRedraw() {
        // A suspended quote with lastPx 7.90 and latestPx 8.00, put into QuoteCache so the adapter
        // finds it for SH.600001.
        Quote quote = new Quote();
        quote.setId("SH.600001");
        quote.lastPx = "7.90";
        quote.latestPx = "8.00";
        quote.suspension = "1";
        QuoteCache.getInstance().put(RuntimeEnvironment.getApplication(), quote);
        // The adapter is bound by hand into a FrameLayout parent with no RecyclerView, so binding
        // happens only when the test calls it.
        StockListAdapter adapter = new StockListAdapter();
        adapter.setNewData(new ArrayList<>(Collections.singletonList(new Stock("SH.600001"))));
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        View band = row.itemView.findViewById(R.id.rav);
        // The first bind must show the `rav` band, with the price as --.--.
        assertEquals(View.VISIBLE, band.getVisibility());
        assertEquals("--.--", ((TextView) row.itemView.findViewById(R.id.tv_current_price)).getText().toString());

        // its sweep ended; a redraw with the same quote leaves it still
        band.setVisibility(View.INVISIBLE);
        // Rebinding with the unchanged quote must not make the band visible again.
        adapter.bindViewHolder(row, 0);
        assertEquals(View.INVISIBLE, band.getVisibility());
    }

    /** The market tab of the launcher, its favourites loaded. */
    private static RecyclerView openFavourites() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_market)).performClick();
        // Clicking `rb_market` must bring FavorStockFragment into the fragment manager; the test
        // waits for it there before reading its list.
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FavorStockFragment));
        FavorStockFragment fragment = (FavorStockFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FavorStockFragment).findFirst().get();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // The list counts as loaded once its row count equals what the server holds. At least one
        // favourite is required, since callers read row 0.
        List<String> onServer = favourites();
        Wait.until(() -> list.getAdapter().getItemCount() == onServer.size());
        assertTrue(list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The next Activity started: ARouter starts it once its interceptors, set up in the
     * background, let the route through.
     */
    static Intent started() throws InterruptedException {
        // A one-element array lets the lambda keep the Intent it polled. `getNextStartedActivity`
        // removes each Intent it returns, so the value must be kept the moment it is non-null.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The ids of the favourites that the server holds. */
    private static List<String> favourites() {
        // `test()` subscribes a TestSubscriber to `getFavorStocks(0, 1000)`; the first value
        // emitted holds the list whose stock ids are collected.
        TestSubscriber<HttpListInfoResp<FavorItemBean>> answer = RetrofitManager.INSTANCE.getModel().getFavorStocks(0, 1000).test();
        try {
            Wait.until(() -> answer.valueCount() > 0);
        } catch (InterruptedException e) {
            // Interruption is turned into an AssertionError, so this method can run inside
            // `Wait.until` lambdas without declaring InterruptedException.
            throw new AssertionError(e);
        }
        List<String> ids = new ArrayList<>();
        for (FavorItemBean item : answer.values().get(0).getInfo().getList()) {
            ids.add(item.getStock().getId());
        }
        return ids;
    }

    private static String text(RecyclerView list, int row, int id) {
        // AT_MOST 4000 lets the list take only the height its rows need. Each call measures again,
        // so rows bound since the last read are present as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
