/*
 * Receives a quote request's result: the QuoteInfo with its symbol code and line type, or the
 * error with its line type.
 */
package com.garviria.gbchart.listener;

import com.garviria.gbchart.model.LineType;
import com.garviria.gbchart.model.QuoteInfo;

public interface DataResponseListener {
    void onSuccess(QuoteInfo quoteInfo,String symbolCode,LineType lineType);

    void onError(Throwable throwable,LineType lineType);

}
