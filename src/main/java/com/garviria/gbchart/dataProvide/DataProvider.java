/*
 * Defines the loading contract for chart data providers and two callback interfaces for results.
 * One delivers quote rows tagged with category, line type, query type and adjustment type; the
 * other delivers trade-detail data for a category.
 */
package com.garviria.gbchart.dataProvide;

import com.garviria.gbchart.model.DetailQuote;
import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.model.QueryType;
import com.garviria.gbchart.model.QuoteInfo;

import java.util.List;

public interface DataProvider {

    /**
     * Each callback carries the request's identity, so one listener can serve several line types
     * and categories.
     */
    interface DataProviderListener {
        void onReceiverData(List<MinQuote> dataList, String categoryId, LineType lineType, QueryType queryType, FQType fqType);

        void clearData(LineType lineType, FQType fqType);

        void onError(Throwable error, String categoryId, LineType lineType, QueryType queryType, FQType fqType);
    }

    interface ZubiDataProviderListener{
        void onReceiverData(QuoteInfo<DetailQuote> dataList, String categoryId);
        void onError(Throwable error, String categoryId);
    }

    void loadData(LineType lineType, QueryType queryType, FQType fqType);
}
