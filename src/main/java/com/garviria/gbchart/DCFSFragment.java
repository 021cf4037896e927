/*
 * Shows one stock's five-level order book and its trade list under two radio tabs. onCreateView
 * binds the views, themes the tabs from ThemeConfig and sets this fragment as the trade listener
 * of the ChartQuoteDataProvider for its stock id. OptChartFragment pushes each stock quote into
 * onNewQuote, which redraws both level containers and asks the provider for trades. The answer
 * arrives in onReceiverData, which refills detailQuotes.
 */
package com.garviria.gbchart;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dx168.gbquote.bean.GGQuote;
import com.dx168.gbquote.bean.Level;
import com.dx168.gbquote.bean.Quote;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.dataProvide.ChartQuoteDataProvider;
import com.garviria.gbchart.dataProvide.DataProvider;
import com.garviria.gbchart.model.DCFSInfo;
import com.garviria.gbchart.model.DetailQuote;
import com.garviria.gbchart.model.QuoteInfo;
import com.garviria.gbchart.view.DetailRecyclerAdapter;
import com.garviria.gbchart.view.EventListView;
import com.garviria.gbchart.view.GbTextContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 五档/明细: a stock's order book (five asks above five bids) and its latest trades, under two
 * tabs. Every new quote refreshes the book and fetches the trades again.
 */
public class DCFSFragment extends Fragment implements DataProvider.ZubiDataProviderListener {
    private static final String KEY_STOCK_ID = "stock_id";

    private GbTextContainer sellContainer;
    private GbTextContainer buyContainer;
    private View levelView;
    private EventListView detailList;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    private final ArrayList<DetailQuote> detailQuotes = new ArrayList<>();
    private DetailRecyclerAdapter detailAdapter;
    private ChartQuoteDataProvider provider;

    public static DCFSFragment newInstance(String stockId) {
        DCFSFragment fragment = new DCFSFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STOCK_ID, stockId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dcfs, container, false);
        view.setBackgroundColor(ThemeConfig.themeConfig.common.background);
        sellContainer = (GbTextContainer) view.findViewById(R.id.dcfs_sell);
        buyContainer = (GbTextContainer) view.findViewById(R.id.dcfs_buy);
        levelView = view.findViewById(R.id.dcfs_level);
        detailList = (EventListView) view.findViewById(R.id.dcfs_detail);
        detailAdapter = new DetailRecyclerAdapter(getContext(), detailQuotes);
        detailList.setAdapter(detailAdapter);
        detailList.setOnScrollListener(new DCFSFragmentScrollListener(this));

        ThemeConfig.IndividualDetailConfig theme = ThemeConfig.themeConfig.individualDetailConfig;
        // The first matching state set wins: a checked tab gets the checked colour, and the empty
        // set matches every other tab.
        ColorStateList tabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{theme.tabTextColorChecked, theme.tabTextColorNormal});
        RadioGroup tabs = (RadioGroup) view.findViewById(R.id.dcfs_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            tab.setBackgroundResource(theme.background);
            tab.setTextColor(tabTextColors);
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                levelView.setVisibility(checkedId == R.id.dcfs_tab_level ? View.VISIBLE : View.GONE);
                detailList.setVisibility(checkedId == R.id.dcfs_tab_detail ? View.VISIBLE : View.GONE);
            }
        });
        // Checking the level tab fires the listener set just above, so the order book shows and
        // the trades are hidden.
        tabs.check(R.id.dcfs_tab_level);

        provider = ChartQuoteDataProvider.getInstance(getArguments().getString(KEY_STOCK_ID), getContext());
        provider.setZubiDataProviderListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps a trade answer that arrives late from reaching this fragment.
        provider.setZubiDataProviderListener(null);
        // sellContainer acts as the views-exist flag for onNewQuote; the other view fields keep
        // their old values.
        sellContainer = null;
    }

    /**
     * Shows a stock quote's five levels (an index has none) against its previous close, and
     * fetches the latest trades.
     */
    public void onNewQuote(Quote quote) {
        // A quote that arrives before onCreateView or after onDestroyView is ignored.
        if (sellContainer == null) return;
        float prevClose = (float) quote.getPrevClosePxVal();
        sellContainer.setBaseValue(prevClose);
        buyContainer.setBaseValue(prevClose);
        detailAdapter.setPrevClosePx(prevClose);
        // Only a GGQuote carries levels. Any other quote leaves the book as it was, but still
        // updates the base values and fetches trades.
        List<Level> levels = quote instanceof GGQuote ? ((GGQuote) quote).levels : null;
        if (levels != null) {
            ArrayList<DCFSInfo> sells = new ArrayList<>();
            ArrayList<DCFSInfo> buys = new ArrayList<>();
            for (int i = 0; i < levels.size(); i++) {
                // Sells are walked from the last level down, so the highest ask is on top. With 5
                // levels, i = 0 pairs levels[4] as sell 5 with levels[0] as buy 1, and i = 4 pairs
                // levels[0] as sell 1 with levels[4] as buy 5.
                Level sell = levels.get(levels.size() - 1 - i);
                sells.add(new DCFSInfo(getString(R.string.dcfs_sell, levels.size() - i), sell.askPx, sell.askVolume));
                buys.add(new DCFSInfo(getString(R.string.dcfs_buy, i + 1), levels.get(i).bidPx, levels.get(i).bidVolume));
            }
            sellContainer.setDataLsit(sells);
            buyContainer.setDataLsit(buys);
        }
        // Each quote triggers a new trade query, so the trade list refreshes as often as quotes
        // arrive.
        provider.queryZubiData();
    }

    @Override
    public void onReceiverData(QuoteInfo<DetailQuote> dataList, String categoryId) {
        detailQuotes.clear();
        // A null payload still clears the list, so the trade tab then shows no trades.
        if (dataList.getDatas() != null) {
            detailQuotes.addAll(dataList.getDatas());
        }
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * The list keeps the trades it has; the next quote asks again.
     */
    @Override
    public void onError(Throwable error, String categoryId) {
    }
}
