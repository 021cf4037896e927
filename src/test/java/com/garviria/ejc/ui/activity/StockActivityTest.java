/*
 * Exercises the stock detail screen with a live quote socket. `logIn()` starts StandIns, logs in
 * and holds until the QuoteProvider socket reports connected; `open()` navigates the /stockdetail/
 * route and builds the activity from the recorded Intent. Assertions compare what the screen shows
 * with what QuoteProvider's snapshot and ChartQuoteDataProvider hold for the same stock, so they
 * follow whatever data is served rather than fixed prices. `dailyCandles()` switches to the daily
 * K-line, and the four-colour tests read its candle colour before and after the permission toggle.
 * The last test feeds a hand-made quote straight to StockQuotationView.
 */
package com.garviria.ejc.ui.activity;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dx168.gbquote.QuoteProvider;
import com.dx168.gbquote.bean.Quote;
import com.dx168.gbquote.bean.ZSQuote;
import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.ui.widget.StockQuotationView;
import com.garviria.ejc.utils.FormatUtil;
import com.garviria.gbchart.chart.AvgChartView;
import com.garviria.gbchart.chart.AvgVolumeChartView;
import com.garviria.gbchart.chart.KlineChartView;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.dataProvide.ChartQuoteDataProvider;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.text.DecimalFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/**
 * The stock page against the stand-ins: its quote, charts and data dialogs, and the four-colour
 * K-line, which only a user holding its permission can turn on.
 */
@RunWith(RobolectricTestRunner.class)
public class StockActivityTest {
    /**
     * The theme's rising-candle colour. A candle set whose increasing colour equals it is drawn in
     * the plain scheme, so any other value shows the four colours are on.
     */
    private static final int PLAIN = ThemeConfig.themeConfig.kline.candle_increasing_color;

    private static void logIn(Flowable<User> login) throws InterruptedException {
        StandIns.start();
        Wait.loggedIn(login);
        // Each test holds here until the quote socket reports connected, before any screen opens
        // or any snapshot is read.
        until(() -> QuoteProvider.getInstance().getSocketConnection().isConnected());
    }

    /** Opens the stock's route as the app's lists do. */
    private static StockActivity open(String stockId) throws Exception {
        StandIns.rebindRouter();
        Application app = RuntimeEnvironment.getApplication();
        // `navigation()` here takes no context. The Intent it starts is read back with
        // `Wait.nextStarted()` and handed to Robolectric.
        ARouter.getInstance().build(Uri.parse("/stockdetail/" + stockId)).navigation();
        Intent intent = Wait.nextStarted();
        return Robolectric.buildActivity(StockActivity.class, intent).setup().get();
    }

    private static String text(StockActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aStockShowsItsNameCodePriceAndChart() throws Exception {
        logIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        StockActivity activity = open("SH.600519");

        // The title is filled later, so the test polls for the name(code) form instead of
        // asserting once.
        until(() -> "贵州茅台(600519)".equals(text(activity, R.id.toolbar_title)));
        until(() -> {
            Quote quote = QuoteProvider.getInstance().getQuoteSnapshot("SH.600519");
            // The shown price must equal `FormatUtil.double2Str` of the snapshot's latest price,
            // so the check follows whatever price the quote server sends.
            return text(activity, R.id.tv_stock_price).equals(FormatUtil.INSTANCE.double2Str(quote.getLatestPxVal()));
        });
        AvgChartView<?> chart = (AvgChartView<?>) activity.findViewById(R.id.opt_avg_chart);
        until(() -> chart.getLineData() != null && chart.getLineData().getEntryCount() > 0);
        // This is the same minute data the chart draws from: the avg line with no price adjustment
        // (BFQ). Its first close must equal the first line entry's y value exactly, with delta 0.
        List<MinQuote> minutes = ChartQuoteDataProvider.getInstance("SH.600519", activity)
                .getQuoteData(LineType.avg, FQType.BFQ).getDatas();
        assertEquals(minutes.get(0).getClosePx(), chart.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // a minute's volume bar is red when it closes at or above the minute before, else green
        AvgVolumeChartView<?> volumes = (AvgVolumeChartView<?>) activity.findViewById(R.id.opt_avg_volume);
        until(() -> volumes.getBarData() != null && volumes.getBarData().getEntryCount() > 1);
        IBarDataSet bars = volumes.getBarData().getDataSetByIndex(0);
        // The loop starts at 1 because each bar is compared with the minute before it; bar 0 is
        // not checked. Example: closes 10.00 then 10.00 must give the up colour, since equal
        // counts as up.
        for (int i = 1; i < bars.getEntryCount(); i++) {
            boolean up = minutes.get(i).getClosePx() >= minutes.get(i - 1).getClosePx();
            assertEquals(up ? ThemeConfig.themeConfig.common.up_color : ThemeConfig.themeConfig.common.down_color, bars.getColor(i));
        }
    }

    @Test
    public void anIndexOpensTheIndexDialogWithItsValues() throws Exception {
        logIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        StockActivity activity = open("SH.000001");
        until(() -> "上证指数".equals(text(activity, R.id.toolbar_title)));

        // Tapping the dot opens the index dialog. Its rows are found through the parent of
        // `tv_shake`, so `value()` can reach each row's value text.
        activity.findViewById(R.id.dot_image_view).performClick();
        ZSQuote quote = (ZSQuote) QuoteProvider.getInstance().getQuoteSnapshot("SH.000001");
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tv_shake).getParent();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Amplitude is (high - low) * 100 / previous close, to two decimals with a percent sign.
        // For example, high 3100, low 3040 and previous close 3000 give 60 * 100 / 3000 = 2.00%.
        String amplitude = new DecimalFormat("0.00").format((quote.getHighPxVal() - quote.getLowPxVal()) * 100 / quote.getPrevClosePxVal()) + "%";
        assertEquals(amplitude, value(dialog, R.id.tv_shake));
        // The rise and the previous close are compared as the raw strings the quote carries, with
        // no formatting.
        assertEquals(quote.up, value(dialog, R.id.tv_upAmount));
        assertEquals(quote.prevClosePx, value(dialog, R.id.tv_preClosePx));
    }

    private static String value(ViewGroup dialog, int row) {
        // Each dialog row is found by its row id, and its shown text sits in a child with id
        // `value`.
        return ((TextView) dialog.findViewById(row).findViewById(R.id.value)).getText().toString();
    }

    /** Shows the daily K-line and returns its candles once they are drawn. */
    private static ICandleDataSet dailyCandles(StockActivity activity) throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.opt_tabs);
        // Child 2 of the tab strip is taken as the daily K-line; the bars read below are of line
        // type k1dbr.
        tabs.getChildAt(2).performClick();
        KlineChartView<?> chart = (KlineChartView<?>) activity.findViewById(R.id.dk_chart_view);
        until(() -> chart.getCandleData() != null && chart.getCandleData().getEntryCount() > 0);
        // The chart's source data for the daily line with no adjustment. It is used only to
        // confirm the four-colour field is present.
        List<MinQuote> bars = ChartQuoteDataProvider.getInstance("SH.600519", activity)
                .getQuoteData(LineType.k1dbr, FQType.BFQ).getDatas();
        // the data carries the four colours: only the permission decides whether they show
        assertNotNull(bars.get(0).getFourColor());
        // Only the first candle data set is returned. Its increasing colour is what the callers
        // compare with PLAIN.
        return chart.getCandleData().getDataSetByIndex(0);
    }

    @Test
    public void aUserWithoutThePermissionGetsNoFourColourKLine() throws Exception {
        logIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        StockActivity activity = open("SH.600519");
        TextView button = activity.findViewById(R.id.stv_fourcolor_state);
        // Without the permission the tap only shows a toast, and the label must stay at 开通四色K线.
        button.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("开通四色K线", button.getText().toString());

        assertEquals(PLAIN, dailyCandles(activity).getIncreasingColor());
        // nor does a visitor, whose permissions nobody asks for
        AccountKt.logout(User.Companion);
        // After logout, `open()` navigates again and builds a second activity. Its candles must
        // still be plain.
        assertEquals(PLAIN, dailyCandles(open("SH.600519")).getIncreasingColor());
    }

    @Test
    public void aUserHoldingThePermissionTurnsTheFourColoursOn() throws Exception {
        // The grant is made on the API server before login, so it is already held when the screen
        // opens.
        ApiServer.grantPermission("10003", StockActivity.FOUR_COLOR_PERMISSION);
        logIn(AccountKt.login(User.Companion, "wx-10003", "test", false));
        StockActivity activity = open("SH.600519");
        TextView button = activity.findViewById(R.id.stv_fourcolor_state);
        // The label changes to 开启四色K线 once the permission is seen. Until the button is tapped the
        // candles stay plain.
        until(() -> "开启四色K线".equals(button.getText().toString()));
        assertEquals(PLAIN, dailyCandles(activity).getIncreasingColor());

        // The tap changes the label at once to 关闭四色K线, while the chart recolours later, hence the
        // polling below.
        button.performClick();
        assertEquals("关闭四色K线", button.getText().toString());
        KlineChartView<?> chart = (KlineChartView<?>) activity.findViewById(R.id.dk_chart_view);
        // each candle takes its own colour
        until(() -> chart.getCandleData().getDataSetByIndex(0).getIncreasingColor() != PLAIN);
    }

    @Test
    public void aSectorTagWithNothingAfterItsColonIsLeftOut() throws Exception {
        logIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        StockActivity activity = open("SH.600519");
        until(() -> QuoteProvider.getInstance().getQuoteSnapshot("SH.600519") != null);
        Quote cached = QuoteProvider.getInstance().getQuoteSnapshot("SH.600519");
        // A Gson round trip builds a separate copy, so editing BK and RI below leaves the cached
        // snapshot untouched.
        Quote quote = new Gson().fromJson(new Gson().toJson(cached), cached.getClass());
        // Two sector tags are split by ';', each in code:name form. The second has nothing after
        // its colon, and with RI also set to null the container must hold only the first tag's
        // name.
        quote.BK = "BK0477:酿酒行业;BK9999:";
        quote.RI = null;
        StockQuotationView view = activity.findViewById(R.id.stock_quotation_view);
        // `onNewQuote` is called on the view directly, without the socket, and the tag assertions
        // follow with no wait.
        view.onNewQuote(quote);
        ViewGroup tags = view.findViewById(R.id.tv_multiple);
        assertEquals(1, tags.getChildCount());
        assertEquals("酿酒行业", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
