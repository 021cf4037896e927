/*
 * Holds one process-wide table of Quote objects keyed by quote id, reached through getInstance.
 * Incoming quotes are merged via apply into the instance already cached for that id rather than
 * replacing it, so objects handed out earlier keep seeing updates. getQuoteMapByCategorySet joins
 * categories to their cached quotes by matching the category id to the quote id.
 */
package com.dx168.gbquote.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dx168.gbquote.bean.Category;
import com.dx168.gbquote.bean.Quote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteCache {

    private final Map<String, Quote> cacheMap = new ConcurrentHashMap<>();

    public static final class QuoteCacheHolder {
        private static final QuoteCache INSTANCE = new QuoteCache();
    }

    public static QuoteCache getInstance() {
        return QuoteCacheHolder.INSTANCE;
    }

    public void put(Context context, List<Quote> list) {
        if (list == null) {
            return;
        }
        for (Quote quote : list) {
            put(context, quote);
        }
    }

    /**
     * Null quotes are ignored, and when the very same instance is already cached it is not applied
     * onto itself.
     */
    public void put(Context context, Quote quote) {
        if (quote == null) {
            return;
        }
        Quote oldQuote = getQuoteById(context, quote.getId());
        if (oldQuote == null) {
            cacheMap.put(quote.getId(), quote);
        } else {
            if (oldQuote != quote) {
                oldQuote.apply(quote);
            }
        }
    }

    public Quote getQuoteById(Context context, String quoteId) {
        // Null or empty ids return null without touching the map.
        if (TextUtils.isEmpty(quoteId)) {
            return null;
        }
        return cacheMap.get(quoteId);
    }

    public Map<Category, Quote> getQuoteMapByCategorySet(Context context, Set<Category> categorySet) {
        Map<Category, Quote> map = new HashMap<>();
        if (categorySet == null) {
            return map;
        }

        // Categories with no cached quote are left out, so the result may be smaller than the set;
        // a null set yields an empty map, never null.
        for (Category c : categorySet) {
            Quote quote = getInstance().getQuoteById(context, c.getId());
            if (quote == null) {
                continue;
            }
            map.put(c, quote);
        }
        return map;
    }

    public void clearAll(Context context) {
        cacheMap.clear();
    }

    /**
     * Returns the live backing map, so writes made through it bypass the merge done in put.
     */
    public Map<String, Quote> getQuoteCacheMap() {
        return cacheMap;
    }

    /**
     * Always reports the cache as valid.
     */
    public boolean isExpire() {
        //判断缓存有效性
        return false;
    }


}
