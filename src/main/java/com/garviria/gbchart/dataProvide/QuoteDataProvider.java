/*
 * Holds the state shared by quote providers: the category, the Android context, the two listeners
 * and a map of parsed chart data. Subclasses fill the map in loadData, and callers read it back
 * through getQuoteData using the same line type and adjustment type.
 */
package com.garviria.gbchart.dataProvide;

import android.content.Context;

import com.garviria.gbchart.model.DataParse;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;

import java.util.HashMap;

public abstract class QuoteDataProvider implements DataProvider {
    private static final String TAG = "QuoteDataProvider";
    static final int MAX_DB_DATA_SIZE = 1500;

    /**
     * Starts with an initial capacity of MAX_DB_DATA_SIZE; entries are keyed by getDataKey.
     */
    protected HashMap<String, DataParse> dataMap = new HashMap<>(MAX_DB_DATA_SIZE);
    protected String categoryId = null;
    protected DataProviderListener dataProviderListener;
    protected ZubiDataProviderListener zubidataProviderListener;

    protected Context mContext;
    public QuoteDataProvider(String categoryId,Context context) {
        this.categoryId = categoryId;
        mContext = context;
    }

    public void setDataProviderListener(DataProviderListener dataProviderListener) {
        this.dataProviderListener = dataProviderListener;
    }

    public void setZubiDataProviderListener(ZubiDataProviderListener dataProviderListener){
        this.zubidataProviderListener = dataProviderListener;
    }

    /**
     * Returns null when nothing has been stored for this pair yet.
     */
    public DataParse getQuoteData(LineType lineType, FQType fqType) {
        return dataMap.get(getDataKey(lineType, fqType));
    }

    public void clearQuoteDatas() {
        dataMap.clear();
    }

    protected String getDataKey(LineType lineType, FQType fqType) {
        // The adjustment name appears at both ends; for example, BFQ gives "BFQ_" + lineType.value
        // + "—BFQ". The same pair must be used for both storing and reading.
        return fqType.name() + "_" + lineType.value + "—" + fqType.name();
    }


    /**
     * 行情数据：直接返回结果集中已有的数据，没有则返回null
     * @param lineType
     * @param fqType
     * @return
     */
    public DataParse getQuoteDataWithLastest(LineType lineType, FQType fqType) {
        return getQuoteData(lineType, fqType);
    }
}
