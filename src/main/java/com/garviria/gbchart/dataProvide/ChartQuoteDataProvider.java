/*
 * Loads chart quote data for one category from the remote quote service and keeps the parsed
 * results in the inherited dataMap, keyed by line type and adjustment type. Polling keeps the data
 * fresh. A first load builds a new parse object and, for the intraday line and minute K-lines,
 * starts a timer in QuoteScheduleTask. Each tick comes back through onScheduleExecute, which sets
 * beginTime and calls loadData with QueryType.FUTURE so new rows are appended to the stored parse.
 * Every result or failure is then passed to the registered DataProviderListener. Instances are
 * shared per category through a static cache.
 */
package com.garviria.gbchart.dataProvide;

import android.content.Context;

import com.dx168.framework.dxrpc.Response;
import com.dx168.gbquote.QuoteProvider;
import com.dx168.gbquote.core.GBQService;
import com.dx168.gbquote.core.GBResponseHandler;
import com.garviria.gbchart.model.AvgDataParse;
import com.garviria.gbchart.model.AvgFiveDataParse;
import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.DetailQuote;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.KlineDataParse;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.model.QueryType;
import com.garviria.gbchart.model.QuoteInfo;
import com.garviria.gbchart.util.ChartUtil;
import com.garviria.gbchart.util.FixedSizeCache;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Acts as its own schedule listener, so timer ticks for this instance's category turn into
 * incremental loads.
 */
public class ChartQuoteDataProvider extends QuoteDataProvider implements QuoteScheduleTask.OnQuoteScheduleTaskListener {
    private final static int MAX_DATA_LENGTH = 1000;

    /**
     * Shared by all instances; getInstance and clearProvider are the only code here that reads or
     * changes it.
     */
    private static FixedSizeCache<String, ChartQuoteDataProvider> dataProviderCache = new FixedSizeCache<String, ChartQuoteDataProvider>(2);
    /**
     * Base value for a new intraday parse, and the fallback base for the five-day parse when that
     * query returns no rows. It stays 1 until setPrevCloseValue is called, so set it before the
     * first avg load.
     */
    protected float prevCloseValue = 1;
    /**
     * Start time sent with every query except the five-day one. It is a single field for all line
     * types, so a value set by an intraday tick is also sent by the next K-line query until
     * something resets it.
     */
    protected String beginTime = "";
    private QuoteScheduleTask scheduleTask = new QuoteScheduleTask();

    protected ChartQuoteDataProvider(String categoryId, Context context) {
        super(categoryId, context);
        // Registering in the constructor means ticks can reach this instance as soon as any
        // schedule is started.
        scheduleTask.setListener(this);
    }

    /**
     * Double-checked creation: only the first caller for a category builds a provider under the
     * class lock, and later callers get the cached one. Once an instance exists, the context
     * passed by later calls is not used.
     */
    public static ChartQuoteDataProvider getInstance(String categoryId, Context context) {
        if (dataProviderCache.get(categoryId) == null) {
            synchronized (ChartQuoteDataProvider.class) {
                if (dataProviderCache.get(categoryId) == null) {
                    ChartQuoteDataProvider dataProvider = new ChartQuoteDataProvider(categoryId, context);
                    dataProviderCache.put(categoryId, dataProvider);
                }
            }
        }

        // Reads the cache again instead of keeping a local, so one return serves both the newly
        // created case and the already present case.
        return dataProviderCache.get(categoryId);
    }

    public void startSchedule(LineType lineType, FQType fqType) {
        // Minutes between polls; line types not listed below, such as avg or k1m, keep the default
        // and poll every minute.
        long period = 1;
        switch (lineType) {
            case k5m:
                period = 5;
                break;
            case k15m:
                period = 15;
                break;
            case k30m:
                period = 30;
                break;
            case k1h:
                period = 60;
                break;
        }

        // Converts minutes to milliseconds for both the first delay and the repeat period; for
        // example, k15m gives 15 * 60 * 1000 = 900000 ms.
        scheduleTask.startSchedule(categoryId, lineType, fqType, period * 60 * 1000, period * 60 * 1000);
    }

    public void stopSchedule(LineType lineType, FQType fqType) {
        // An avg load starts the intraday poll whatever line is on screen, so stopping any other
        // line also stops the intraday poll; stopping avg itself is handled by the call below.
        if (lineType != LineType.avg) {
            scheduleTask.cancelSchedule(categoryId, LineType.avg, fqType);
        }

        scheduleTask.cancelSchedule(categoryId, lineType, fqType);
    }

    public void stopAllSchedule() {
        scheduleTask.cancelAll();
    }

    @Override
    public void onScheduleExecute(String scheduleCategoryId, LineType lineType, FQType fqType) {
        // Tick keys carry the category, so ticks for a different category are ignored.
        if (scheduleCategoryId.equals(categoryId)) {
            //是否已经请求过数据,或者拿到轮询时的最后一个时间
            DataParse dataParse = dataMap.get(getDataKey(lineType, fqType));
            // If nothing has been loaded for this key yet, there is no parse to append to, so the
            // tick does nothing and the timer keeps running.
            if (dataParse == null) return;

            if (dataParse.getDatas().size() > 0) {
                // The intraday query resumes from the time of the last stored point, while K-line
                // queries clear beginTime and rely on the small FUTURE page size instead. If the
                // stored list is empty, beginTime is left unchanged.
                if (LineType.avg == lineType) {
                    setBeginTime(String.valueOf(dataParse.getDatas().get(dataParse.getDatas().size() - 1).getTime()));
                } else {
                    setBeginTime("");
                }
            }

            loadData(lineType, QueryType.FUTURE, fqType);
        }
    }

    public float getPrevCloseValue() {
        return prevCloseValue;
    }

    public void setPrevCloseValue(float prevCloseValue) {
        this.prevCloseValue = prevCloseValue;
    }

    /**
     * Requests one page of data, updates dataMap according to line type and query type, and
     * forwards the raw rows to the listener. FUTURE and HISTORY results are merged into the parse
     * already stored for the key, so those query types need an earlier load of the same key. Any
     * other query type builds a fresh parse.
     */
    @Override
    public void loadData(final LineType lineType, final QueryType queryType, final FQType fqType) {
        getQueryDataObservable(categoryId, lineType, queryType)
                .observeOn(Schedulers.io())
                .subscribe(new GBResponseHandler<QuoteInfo<MinQuote>>() {

                    @Override
                    public void onSuccess(QuoteInfo<MinQuote> quoteInfo) {
                        // With no listener, or with a null response, the result is dropped and
                        // dataMap is not changed.
                        if (dataProviderListener != null) {
                            if (quoteInfo == null) {
                                return;
                            }

                            ArrayList<MinQuote> dataList;
                            // A missing row list is treated as empty, so the parse and listener
                            // calls below still run.
                            if (quoteInfo.getDatas() == null) {
                                dataList = new ArrayList<>();
                            } else {
                                dataList = quoteInfo.getDatas();
                            }

                            if (lineType == LineType.avg) {
                                AvgDataParse avgDataParse;

                                if (queryType == QueryType.FUTURE) {
                                    // Relies on an earlier avg load having stored a parse under
                                    // this key.
                                    avgDataParse = (AvgDataParse) dataMap.get(getDataKey(lineType, fqType));

                                    //取出5日
                                    AvgFiveDataParse avgFiveDataParse = (AvgFiveDataParse) dataMap.get(getDataKey(LineType.avg5d, fqType));

                                    avgDataParse.append(dataList);
                                    // The five-day parse, when one is loaded, receives the same
                                    // new rows so both intraday views stay in step.
                                    if (avgFiveDataParse != null) {
                                        avgFiveDataParse.append(dataList);

                                        dataMap.remove(getDataKey(LineType.avg5d, fqType));
                                        dataMap.put(getDataKey(LineType.avg5d, fqType), avgFiveDataParse);
                                    }

                                    // The updated intraday parse is put back by the shared put
                                    // below.
                                    dataMap.remove(getDataKey(lineType, fqType));

                                } else {
                                    avgDataParse = new AvgDataParse(mContext);
                                    // The base comes from prevCloseValue, so that value must be
                                    // set before this load.
                                    avgDataParse.setBaseValue(prevCloseValue);
                                    avgDataParse.parseQuote(dataList);

                                    // Polling starts with BFQ whatever fqType this load used, so
                                    // each tick looks up the BFQ key.
                                    startSchedule(LineType.avg, FQType.BFQ);
                                }

                                dataMap.put(getDataKey(lineType, fqType), avgDataParse);
                            } else if (lineType == LineType.avg5d) {
                                AvgFiveDataParse avgFiveDataParse = new AvgFiveDataParse(mContext);
                                // The base is the close of the first returned row, or
                                // prevCloseValue when no rows come back.
                                avgFiveDataParse.setBaseValue(dataList.size() == 0 ? prevCloseValue : dataList.get(0).getClosePx());
                                avgFiveDataParse.parseQuote(dataList);

                                // The five-day parse is rebuilt on every avg5d load and has no
                                // timer of its own; between loads it changes only through the
                                // intraday FUTURE branch above.
                                dataMap.put(getDataKey(lineType, fqType), avgFiveDataParse);
                            } else {
                                KlineDataParse klineDataParse;

                                if (QueryType.HISTORY == queryType) {
                                    klineDataParse = (KlineDataParse) dataMap.get(getDataKey(lineType, fqType));
                                    // HISTORY adds older rows to the stored parse through
                                    // appendHistory, while FUTURE below adds newer rows through
                                    // append.
                                    klineDataParse.appendHistory(dataList);
                                    // Every K-line branch updates the minimum previous close from
                                    // this response.
                                    klineDataParse.setMinPrevClose(quoteInfo.getPrevClosePx());
                                    dataMap.remove(getDataKey(lineType, fqType));
                                } else if (QueryType.FUTURE == queryType) {
                                    klineDataParse = (KlineDataParse) dataMap.get(getDataKey(lineType, fqType));

                                    klineDataParse.append(dataList);
                                    klineDataParse.setMinPrevClose(quoteInfo.getPrevClosePx());
                                    dataMap.remove(getDataKey(lineType, fqType));
                                } else {
                                    klineDataParse = new KlineDataParse(mContext, lineType);
                                    klineDataParse.parseQuote(dataList);
                                    klineDataParse.setMinPrevClose(quoteInfo.getPrevClosePx());

                                    // Only minute K-lines are polled; day, week and month lines
                                    // are loaded once.
                                    if (ChartUtil.isMinuteLineType(lineType)) {
                                        startSchedule(lineType, FQType.BFQ);
                                    }
                                }

                                dataMap.put(getDataKey(lineType, fqType), klineDataParse);
                            }

                            // An intraday FUTURE update also changed the five-day parse, so the
                            // listener is told about both, the five-day line first.
                            if (lineType == LineType.avg && queryType == QueryType.FUTURE) {
                                dataProviderListener.onReceiverData(dataList, categoryId, LineType.avg5d, queryType, fqType);
                            }
                            dataProviderListener.onReceiverData(dataList, categoryId, lineType, queryType, fqType);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (dataProviderListener != null) {
                            dataProviderListener.onError(t, categoryId, lineType, queryType, fqType);
                        }
                    }

                    @Override
                    public void tryRunOnUIThread(Runnable runnable) {
                        runnable.run();
                    }
                });

    }

    /**
     * Every query in this class goes through this method.
     */
    protected GBQService getService() {
        return QuoteProvider.getApi();
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    protected Observable<Response<String>> getQueryDataObservable(String categoryId, LineType lineType, QueryType queryType) {
        // Polls of minute lines ask for 2 rows; every other request asks for 300. For example, a
        // FUTURE k5m query sends "2", while a HISTORY k5m query or any k1d query sends "300".
        String pageSize = queryType == QueryType.FUTURE && ChartUtil.isMinuteLineType(lineType) ? "2" : "300";
        switch (lineType) {
            case k1m:
                return getService().query1mink(this, categoryId, "0", beginTime, pageSize);
            case avg:
                // The intraday query sends beginTime but an empty page size.
                return getService().queryMinQuote(this, categoryId, "0", beginTime, "");
            case k5m:
                return getService().query5mink(this, categoryId, "0", beginTime, pageSize);
            case k15m:
                return getService().query15mink(this, categoryId, "0", beginTime, pageSize);
            case k30m:
                return getService().query30mink(this, categoryId, "0", beginTime, pageSize);
            case k1h:
                return getService().query60mink(this, categoryId, "0", beginTime, pageSize);
            case avg5d:
                // The five-day query ignores both beginTime and pageSize and always passes the
                // fixed arguments "1" and "5".
                return getService().queryMinQuoteDays(this, categoryId, "0", "1", "5");
            case k1d:
                return getService().queryDayk(this, categoryId, "0", beginTime, pageSize);
            case k1w:
                return getService().queryWeekk(this, categoryId, "0", beginTime, pageSize);
            case k1M:
                return getService().queryMonthk(this, categoryId, "0", beginTime, pageSize);
            case k1dar:
                return getService().queryDaykar(this, categoryId, "0", beginTime, pageSize);
            case k1war:
                return getService().queryWeekkar(this, categoryId, "0", beginTime, pageSize);
            case k1Mar:
                return getService().queryMonthkar(this, categoryId, "0", beginTime, pageSize);
            case k1dbr:
                // The three br variants take one extra argument, always "1".
                return getService().queryDaykbr(this, categoryId, "0", beginTime, pageSize, "1");
            case k1wbr:
                return getService().queryWeekkbr(this, categoryId, "0", beginTime, pageSize, "1");
            case k1Mbr:
                return getService().queryMonthkbr(this, categoryId, "0", beginTime, pageSize, "1");
            default:
                // Any other LineType value fails here, before loadData subscribes.
                throw new IllegalArgumentException("===DataProviderFactory do not support the lineType: " + lineType);
        }
    }

    @Override
    public DataParse getQuoteDataWithLastest(LineType lineType, FQType fqType) {
        return super.getQuoteDataWithLastest(lineType, fqType);
    }

    public void clearProvider(){
        // Clears the cache shared by every instance, not just this one, so the next getInstance
        // call for any category builds a new provider. Schedules of existing instances keep
        // running until they are stopped.
        dataProviderCache.clear();
    }


    /**
     * 查询逐笔成交数据
     *
     */
    public void queryZubiData() {
        // Sends an empty start time and the fixed value "40". Unlike loadData, this sets no
        // observeOn scheduler, and a null response is ignored.
        getService().queryTransactiondata(this, categoryId, "0", "", "40").subscribe(new GBResponseHandler<QuoteInfo<DetailQuote>>() {
            @Override
            public void onSuccess(QuoteInfo<DetailQuote> detailQuoteQuoteInfo) {
                if (zubidataProviderListener != null && detailQuoteQuoteInfo != null){
                    zubidataProviderListener.onReceiverData(detailQuoteQuoteInfo, categoryId);
                }
            }

            @Override
            public void onFailure(Throwable er) {
                if (zubidataProviderListener != null) {
                    zubidataProviderListener.onError(er, categoryId);
                }
            }
        });
    }


}
