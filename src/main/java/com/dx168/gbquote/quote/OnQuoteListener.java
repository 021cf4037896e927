/*
 * Callback contract for receiving each new quote update.
 */
package com.dx168.gbquote.quote;

import com.dx168.gbquote.bean.Quote;

public interface OnQuoteListener {
    void onNewQuote(Quote quote);
}
