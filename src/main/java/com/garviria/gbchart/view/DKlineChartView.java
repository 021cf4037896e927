/*
 * Stacks a candlestick chart over a volume bar chart that pan, zoom and highlight together, fed by
 * a per-stock ChartQuoteDataProvider. setStockId swaps in a provider and arms needFetch, and the
 * next onNewQuote records the previous close and runs fetchNormal once. fetchNormal either starts
 * a load with the progress bar shown or redraws from data already held. Provider results come back
 * through onReceiverData and are posted to the UI thread, where updateKlineChartView hands the
 * same DataParse to both adapters. Dragging to the start of the data calls loadHistoryKline, which
 * asks for bars older than the first one shown.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dx168.gbquote.bean.Quote;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garviria.gbchart.R;
import com.garviria.gbchart.adapter.KlineChartAdapter;
import com.garviria.gbchart.adapter.KlineVolumeChartAdapter;
import com.garviria.gbchart.chart.KlineChartView;
import com.garviria.gbchart.chart.KlineVolumeChartView;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.dataProvide.ChartQuoteDataProvider;
import com.garviria.gbchart.dataProvide.DataProvider;
import com.garviria.gbchart.listener.CoupleChartGestureListener;
import com.garviria.gbchart.listener.LoadingHistoryKlineDataListener;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.model.QueryType;

import java.util.List;

/**
 * K-line chart with a linked volume chart below it. Data is the chosen line (the daily k1dbr line
 * unless setLineType picks another) with the BFQ adjustment only, supplied by a per-stock
 * ChartQuoteDataProvider.
 */
public class DKlineChartView extends FrameLayout implements DataProvider.DataProviderListener, LoadingHistoryKlineDataListener {

    /**
     * Null before setStockId and after destroyData; updateKlineChartView and fetchNormal check for
     * this, loadHistoryKline does not.
     */
    private ChartQuoteDataProvider chartQuoteDataProvider;

    private KlineChartView klineChartView;

    private KlineChartAdapter klineChartAdapter;

    private KlineVolumeChartView klineVolumeChartView;

    private KlineVolumeChartAdapter klineVolumeChartAdapter;

    private ProgressBar mProgressBar;

    /**
     * Previous close from the latest quote, passed to the provider before every fetch; clearView
     * resets it to 0.
     */
    private float prevClosePxVal;

    /**
     * Set by setStockId and cleared by the first onNewQuote, so each stock fetches once on its
     * first quote; setLineType also waits while it is set.
     */
    private boolean needFetch;

    private LineType lineType = LineType.k1dbr;

    public DKlineChartView(Context context) {
        this(context, null);
    }

    public DKlineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKlineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_dk_chart, this, true);
        klineChartView = (KlineChartView) inflate.findViewById(R.id.dk_chart_view);
        klineVolumeChartView = (KlineVolumeChartView) inflate.findViewById(R.id.dk_volume_view);
        mProgressBar = (ProgressBar)inflate.findViewById(R.id.progress_bar);

        klineChartAdapter = new KlineChartAdapter();
        klineChartAdapter.setIs4Color(true);
        klineChartView.setChartAdapter(klineChartAdapter);
        klineVolumeChartAdapter = new KlineVolumeChartAdapter();
        klineVolumeChartView.setChartAdapter(klineVolumeChartAdapter);

        // Each chart gets a listener that forwards its gestures to the other chart, keeping both
        // in step; both report scroll-to-start history loads to this view.
        CoupleChartGestureListener listener = new CoupleChartGestureListener(klineChartView, new Chart[]{klineVolumeChartView});
        CoupleChartGestureListener listener1 = new CoupleChartGestureListener(klineVolumeChartView, new Chart[]{klineChartView});
        listener.setLoadingHistoryKlineDataListener(this);
        klineChartView.setOnChartGestureListener(listener);
        listener1.setLoadingHistoryKlineDataListener(this);
        klineVolumeChartView.setOnChartGestureListener(listener1);
        // A tap on the volume chart draws the horizontal line on the bar only and mirrors the
        // highlight onto the candle chart. Passing false keeps the candle chart's own listener
        // from firing back, which would otherwise bounce between the two listeners. Both charts
        // are indexed with the same data set index, so their data sets must line up.
        klineVolumeChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                CandleDataSet candleDataSet = (CandleDataSet) klineChartView.getCandleData().getDataSetByIndex(h.getDataSetIndex());
                BarDataSet barDataSet = (BarDataSet) klineVolumeChartView.getBarData().getDataSetByIndex(h.getDataSetIndex());
                candleDataSet.setDrawHorizontalHighlightIndicator(false);
                barDataSet.setDrawHorizontalHighlightIndicator(true);
                klineChartView.highlightValue(h, false);
            }

            @Override
            public void onNothingSelected() {
                klineChartView.highlightValue(null, false);
            }
        });
        // Mirror of the volume listener: the candle chart keeps the horizontal line and the bar
        // chart is highlighted without calling its listener.
        klineChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                CandleDataSet candleDataSet = (CandleDataSet) klineChartView.getCandleData().getDataSetByIndex(h.getDataSetIndex());
                BarDataSet barDataSet = (BarDataSet) klineVolumeChartView.getBarData().getDataSetByIndex(h.getDataSetIndex());
                candleDataSet.setDrawHorizontalHighlightIndicator(true);
                barDataSet.setDrawHorizontalHighlightIndicator(false);
                klineVolumeChartView.highlightValue(h, false);
            }

            @Override
            public void onNothingSelected() {
                klineVolumeChartView.highlightValue(null, false);
            }
        });
        setBackgroundColor(ThemeConfig.themeConfig.common.background);
    }


    /**
     * With nothing held for the chosen line, shows the spinner and starts a NORMAL load whose
     * result arrives in onReceiverData. Otherwise it redraws at once with a null query type.
     */
    protected void fetchNormal() {
        ChartQuoteDataProvider provider = chartQuoteDataProvider;
        if (provider == null) {
            return;
        }
        provider.setPrevCloseValue(prevClosePxVal);
        if(provider.getQuoteData(lineType,FQType.BFQ) == null){
            if(mProgressBar != null){
                mProgressBar.setVisibility(VISIBLE);
            }
            provider.setBeginTime("");
            provider.loadData(lineType, QueryType.NORMAL,FQType.BFQ);
        }else{
            updateKlineChartView(null);
        }
    }

    @Override
    public void onReceiverData(final List<MinQuote> list, String symbol, final LineType lineType, final QueryType queryType, FQType fqType) {
        // The provider may report other line types; only the chosen line is drawn here.
        if (lineType != this.lineType) {
            return;
        }
        // Posting runs the redraw on the view's UI thread, whatever thread the provider calls
        // from.
        post(new Runnable() {
            @Override
            public void run() {
                // An empty history page means no older bars exist: the spinner is hidden, a toast
                // is shown and the chart keeps its current bars.
                if(queryType == QueryType.HISTORY && list.size() == 0){
                    mProgressBar.setVisibility(GONE);
                    Toast.makeText(getContext(),"没有更多数据了。",Toast.LENGTH_SHORT).show();
                    return;
                }
                updateKlineChartView(queryType);
            }
        });
    }

    @Override
    public void onError(Throwable e, String symbol, LineType lineType, QueryType queryType, FQType fqType) {

    }

    /**
     * The spinner is hidden before the checks so it clears even when there is nothing to draw. The
     * query type (null on the cached path) is forwarded so both adapters treat a history page and
     * a normal load alike.
     */
    protected void updateKlineChartView(QueryType queryType) {
        mProgressBar.setVisibility(GONE);
        // A redraw posted before destroyData runs after the provider is dropped.
        if (chartQuoteDataProvider == null) {
            return;
        }
        DataParse quoteDataWithLastest = chartQuoteDataProvider.getQuoteDataWithLastest(lineType,FQType.BFQ);
        if(quoteDataWithLastest == null){
            return;
        }
        klineChartAdapter.setData(quoteDataWithLastest,lineType,queryType);
        klineVolumeChartAdapter.setData(quoteDataWithLastest,lineType,queryType);
    }

    /**
     * Uses the time of the bar at index 0 as the begin time for a HISTORY load. It requires a
     * provider and at least one loaded bar; the result returns through onReceiverData.
     */
    @Override
    public void loadHistoryKline() {
        mProgressBar.setVisibility(VISIBLE);
        DataParse quoteDataWithLastest = chartQuoteDataProvider.getQuoteDataWithLastest(lineType,FQType.BFQ);
        chartQuoteDataProvider.setBeginTime(String.valueOf(quoteDataWithLastest.getDatas().get(0).getTime()));
        chartQuoteDataProvider.loadData(lineType, QueryType.HISTORY,FQType.BFQ);
    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {

    }

    /**
     * destroyData runs first, so the old provider's schedules stop and its listener is detached
     * before the new one is attached. Loading waits for the next quote, which supplies the
     * previous close.
     */
    public void setStockId(Context context, String stockId) {
        destroyData();
        chartQuoteDataProvider = ChartQuoteDataProvider.getInstance(stockId, context);
        chartQuoteDataProvider.setDataProviderListener(this);
        needFetch = true;
    }

    /**
     * The previous close is refreshed on every quote, but only the first quote after setStockId
     * triggers a fetch.
     */
    public void onNewQuote(Quote quote) {
        prevClosePxVal = (float) quote.getPrevClosePxVal();
        if (klineChartView == null) return;
        if (klineVolumeChartView == null) return;
        if (needFetch){
            needFetch = false;
            fetchNormal();
        }
    }

    /**
     * Redraws the candles with the new coloring through the adapter without refetching.
     */
    public void setIs4Color(boolean is4Color) {
        if(klineChartAdapter != null){
            klineChartAdapter.setIs4Color(is4Color);
            klineChartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows another line: at once from the provider when a quote has come, else on the first
     * quote.
     */
    public void setLineType(LineType lineType) {
        // The new type also filters later callbacks in onReceiverData, so results for the old line
        // are ignored.
        this.lineType = lineType;
        if (chartQuoteDataProvider != null && !needFetch) {
            fetchNormal();
        }
    }

    public void clearView(){
        if(klineChartView!=null){
            klineChartView.clear();
        }
        if(klineVolumeChartView!=null){
            klineVolumeChartView.clear();
        }
        prevClosePxVal=0;
    }

    /**
     * The provider is stopped, emptied and detached before the field is cleared. Redraws already
     * posted then hit the null check in updateKlineChartView and return.
     */
    public void destroyData(){
        clearView();
        if(chartQuoteDataProvider != null){
            chartQuoteDataProvider.setBeginTime("");
            chartQuoteDataProvider.stopAllSchedule();
            chartQuoteDataProvider.clearQuoteDatas();
            chartQuoteDataProvider.clearProvider();
            chartQuoteDataProvider.setDataProviderListener(null);
            chartQuoteDataProvider = null;
        }
    }
}
