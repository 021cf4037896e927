package com.dx168.gbquote.utils;

import com.dx168.gbquote.bean.GGQuote;
import com.dx168.gbquote.bean.Quote;
import com.dx168.gbquote.bean.ZSQuote;
import com.dx168.gbquote.cache.QuoteCache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the quotes in a quote packet's "info" array. Security type "ZS" is an index (ZSQuote),
 * anything else a stock (GGQuote). needLevel mirrors the request's needlevel: without it the
 * order book levels are left out.
 */
public class Utils {
    /**
     * One Gson is shared by all calls; Gson instances may be used from several threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Pushed updates, which carry only the fields that changed: each takes the class of the quote
     * already cached under its id, so that it can be applied to it.
     */
    public static List<Quote> parseQuoteList(JSONObject json, boolean needLevel) throws JSONException {
        List<Quote> quotes = new ArrayList<>();
        JSONArray info = json.optJSONArray("info");
        // A packet without "info" gives an empty list.
        for (int i = 0; info != null && i < info.length(); i++) {
            JSONObject item = info.getJSONObject(i);
            // An update may lack "ST", so its class comes from the cached quote. An id not yet
            // cached is read as a GGQuote.
            Quote cached = QuoteCache.getInstance().getQuoteById(null, item.optString("I"));
            quotes.add(parse(item, cached != null ? cached.getClass() : GGQuote.class, needLevel));
        }
        return quotes;
    }

    /**
     * Whole quotes, as a query or a subscribe answers them.
     */
    public static List<Quote> parseWholeQuoteList(JSONObject json, boolean needLevel) throws JSONException {
        List<Quote> quotes = new ArrayList<>();
        JSONArray info = json.optJSONArray("info");
        for (int i = 0; info != null && i < info.length(); i++) {
            JSONObject item = info.getJSONObject(i);
            // A missing "ST" reads as "", so the quote becomes a GGQuote.
            quotes.add(parse(item, "ZS".equals(item.optString("ST")) ? ZSQuote.class : GGQuote.class, needLevel));
        }
        return quotes;
    }

    private static Quote parse(JSONObject item, Class<? extends Quote> type, boolean needLevel) {
        Quote quote = GSON.fromJson(item.toString(), type);
        // Levels are dropped after parsing, so without needLevel no order book is kept even if one
        // was sent.
        if (!needLevel && quote instanceof GGQuote) {
            ((GGQuote) quote).levels = null;
        }
        return quote;
    }
}
