/*
 * Holds one subscriber's tag, category set and listener, and forwards quotes only while both
 * resume and listenerResume are true.
 */
package com.dx168.gbquote.quote;

import com.dx168.gbquote.bean.Category;
import com.dx168.gbquote.bean.Quote;

import java.util.Map;
import java.util.Set;

public class QuoteContext {
    public Object tag;
    public Set<Category> categorySet;
    public boolean resume = true;
    public boolean listenerResume = true;
    public OnQuoteListener listener;

    public QuoteContext(Object tag, Set<Category> categorySet, OnQuoteListener listener) {
        this.tag = tag;
        this.categorySet = categorySet;
        this.listener = listener;
    }

    public void callback(Quote quote) {
        if (quote == null || listener == null || !resume || !listenerResume) return;
        if (categorySet.contains(quote)) {
            listener.onNewQuote(quote);
        }
    }

    /**
     * Looks up each subscribed category's id in the map and hands each quote found to
     * callback(Quote), which checks the flags and membership again. Categories missing from the
     * map are skipped.
     */
    public void callback(Map<String, Quote> quoteMap) {
        if (quoteMap == null || listener == null || !resume || !listenerResume) return;
        for (Category category : categorySet) {
            Quote quote = quoteMap.get(category.getId());
            if (quote != null) {
                callback(quote);
            }
        }
    }
}
