package com.garviria.gbchart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.gbquote.bean.Quote;
import com.garviria.gbchart.adapter.AvgChartAdapter;
import com.garviria.gbchart.adapter.AvgVolumeChartAdapter;
import com.garviria.gbchart.chart.AvgChartView;
import com.garviria.gbchart.chart.AvgVolumeChartView;
import com.garviria.gbchart.dataProvide.ChartQuoteDataProvider;
import com.garviria.gbchart.dataProvide.DataProvider;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.model.QueryType;
import com.garviria.gbchart.util.ChartUtil;
import com.garviria.gbchart.view.DKlineChartView;
import com.garviria.gbchart.view.TabContainer;

import java.util.List;

/**
 * 个股图表: the line-type tabs over the charts of one stock or index, all fed by its
 * ChartQuoteDataProvider: 分时 and 五日 on the intraday charts, with a stock's order book and trades
 * (DCFSFragment) beside them, and the K-lines on DKlineChartView. Nothing loads before the first
 * quote, which brings the previous close. The four colours stay off until set4ColorState turns
 * them on.
 */
public class OptChartFragment extends Fragment implements TabContainer.OnItemClickListener, DataProvider.DataProviderListener {
    private static final String KEY_STOCK_ID = "stock_id";

    private TabContainer tabs;
    private View avgLayout;
    /**
     * The adapters live with the fragment. Each new view's charts are attached to them in
     * onCreateView.
     */
    private final AvgChartAdapter avgChartAdapter = new AvgChartAdapter();
    private final AvgVolumeChartAdapter avgVolumeChartAdapter = new AvgVolumeChartAdapter();
    private DKlineChartView klineChartView;
    private View dcfsLayout;
    private DCFSFragment dcfsFragment;
    private ChartQuoteDataProvider provider;
    private LineType lineType;
    private Quote quote;
    private boolean hasQuote;
    private boolean has4ColorPermission;
    private boolean is4ColorEnabled;

    public static OptChartFragment newInstance(String stockId) {
        OptChartFragment fragment = new OptChartFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STOCK_ID, stockId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opt_chart, container, false);
        String stockId = getArguments().getString(KEY_STOCK_ID);
        avgLayout = view.findViewById(R.id.opt_avg);
        ((AvgChartView<AvgChartAdapter>) view.findViewById(R.id.opt_avg_chart)).setChartAdapter(avgChartAdapter);
        ((AvgVolumeChartView<AvgVolumeChartAdapter>) view.findViewById(R.id.opt_avg_volume)).setChartAdapter(avgVolumeChartAdapter);
        klineChartView = (DKlineChartView) view.findViewById(R.id.opt_kline);
        klineChartView.setStockId(getContext(), stockId);
        // the provider has one listener: this fragment, which hands the K-lines on to their view
        provider = ChartQuoteDataProvider.getInstance(stockId, getContext());
        provider.setDataProviderListener(this);
        dcfsLayout = view.findViewById(R.id.opt_dcfs);
        dcfsFragment = DCFSFragment.newInstance(stockId);
        // The child's view is created after this commit runs. Until then its onNewQuote drops
        // quotes, and onStart replays the stored one.
        getChildFragmentManager().beginTransaction().replace(R.id.opt_dcfs, dcfsFragment).commit();
        tabs = (TabContainer) view.findViewById(R.id.opt_tabs);
        // Applies the flags stored while there was no view.
        set4ColorState(has4ColorPermission, is4ColorEnabled);
        tabs.selectedFirstPos(this);
        return view;
    }

    /**
     * A quote that came before the views (and the order book's) were made is shown now.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (quote != null && !hasQuote) {
            onNewQuote(quote);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // klineChartView being null marks the view as gone for onNewQuote, set4ColorState, showAvg
        // and onReceiverData.
        klineChartView.destroyData();
        klineChartView = null;
    }

    /**
     * Whether the K-lines show their four colours, a paid feature: the caller decides from the
     * user's permission; without it the tabs show no four-colour icon and the candles keep their
     * plain colours.
     */
    public void set4ColorState(boolean hasPermission, boolean enabled) {
        has4ColorPermission = hasPermission;
        is4ColorEnabled = enabled;
        // Without a view only the flags are kept. Four colours show only when there is permission
        // and they are enabled.
        if (klineChartView != null) {
            tabs.set4ColorState(hasPermission, enabled);
            klineChartView.setIs4Color(hasPermission && enabled);
        }
    }

    public void onNewQuote(Quote quote) {
        // Stored before the view check so that onStart can replay it.
        this.quote = quote;
        if (klineChartView == null) return;
        // The previous close reaches the provider before anything is loaded.
        provider.setPrevCloseValue((float) quote.getPrevClosePxVal());
        klineChartView.onNewQuote(quote);
        dcfsLayout.setVisibility(quote.isStock() ? View.VISIBLE : View.GONE);
        if (quote.isStock()) {
            dcfsFragment.onNewQuote(quote);
        }
        // The first quote starts the intraday load. Later quotes leave that to the tab clicks.
        if (!hasQuote) {
            hasQuote = true;
            loadAvg();
        }
    }

    @Override
    public void onItemClick(TabContainer container, LineType lineType) {
        // leaving a minute K-line stops its poll (and the intraday one, which loadAvg restarts)
        if (this.lineType != null && ChartUtil.isMinuteLineType(this.lineType)) {
            provider.stopSchedule(this.lineType, FQType.BFQ);
        }
        this.lineType = lineType;
        boolean avg = isAvg(lineType);
        avgLayout.setVisibility(avg ? View.VISIBLE : View.GONE);
        klineChartView.setVisibility(avg ? View.GONE : View.VISIBLE);
        if (!avg) {
            klineChartView.setLineType(lineType);
        } else if (hasQuote) {
            loadAvg();
        }
    }

    private static boolean isAvg(LineType lineType) {
        return lineType == LineType.avg || lineType == LineType.avg5d;
    }

    /**
     * Shows the chosen intraday line from the provider, or asks for it when it has none.
     */
    private void loadAvg() {
        // K-line tabs load through klineChartView.setLineType, not here.
        if (!isAvg(lineType)) return;
        if (provider.getQuoteData(lineType, FQType.BFQ) == null) {
            provider.setBeginTime("");
            provider.loadData(lineType, QueryType.NORMAL, FQType.BFQ);
        } else {
            provider.startSchedule(LineType.avg, FQType.BFQ);
            showAvg(lineType);
        }
    }

    private void showAvg(LineType lineType) {
        DataParse data = provider.getQuoteData(lineType, FQType.BFQ);
        // Data for a tab that is no longer selected, or that arrives after the view is gone, is
        // dropped.
        if (klineChartView == null || lineType != this.lineType || data == null) return;
        avgChartAdapter.setData(data, lineType, null);
        avgVolumeChartAdapter.setData(data, lineType, null);
    }

    @Override
    public void onReceiverData(List<MinQuote> dataList, String categoryId, final LineType lineType, QueryType queryType, FQType fqType) {
        if (!isAvg(lineType)) {
            // K-line data goes straight to its view while that view exists.
            if (klineChartView != null) {
                klineChartView.onReceiverData(dataList, categoryId, lineType, queryType, fqType);
            }
            return;
        }
        // the provider reports off the main thread
        avgLayout.post(new Runnable() {
            @Override
            public void run() {
                // lineType is the reply's, so showAvg drops it when another tab is selected by
                // now.
                showAvg(lineType);
            }
        });
    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {
    }

    /**
     * The chart keeps what it shows; the next tab or quote asks again.
     */
    @Override
    public void onError(Throwable error, String categoryId, LineType lineType, QueryType queryType, FQType fqType) {
    }
}
