/*
 * Holds the identity of a quoted instrument: a combined id, its market, its stock code and its
 * name, filled from either the long or the single-letter JSON fields. The getters for id, market,
 * stock code and stock name first run a lazy sync. It derives whichever of these is still empty
 * from the others, so readers see a consistent set without a separate normalize step. apply merges
 * another instance field by field. Equality, hashing and the static builders of snapshot,
 * subscribe and unsubscribe request bodies all rely on the derived id.
 */
package com.dx168.gbquote.bean;

import com.dx168.gbquote.utils.QuoteUtils;

import java.io.Serializable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期货/股票/板块  基础信息
 */
public class Category implements Serializable {
    // short keys as they come in the JSON payload
    private String I;
    private String N;
    private String S;
    private String name;

    private String verflag;
    private String id;
    private String market;
    private String stockID;
    private String stockName;

    public Category() {
    }

    /**
     * The market and stock code are split out of the combined id at once, so they are set before
     * any getter runs.
     */
    public Category(String id) {
        this.id = id;
        this.market = QuoteUtils.extractMarket(id);
        this.stockID = QuoteUtils.extractStockId(id);
    }

    public Category(Category category) {
        apply(category);
    }

    /**
     * The id is composed as market, a dot, then stock code; for example SH and 600000 give
     * SH.600000.
     */
    public Category(String market, String stockID, String stockName) {
        this.market = market;
        this.stockID = stockID;
        this.stockName = stockName;
        this.id = market + "." + stockID;
    }

    /**
     * Copies only the non-null fields of obj, so a sparse update never clears values already held.
     * Returns false only when obj is null. The raw fields of obj are read without syncing it
     * first.
     */
    public boolean apply(Category obj) {
        if (obj == null) {
            return false;
        }
        if (obj.I != null) {
            this.I = obj.I;
        }
        if (obj.N != null) {
            this.N = obj.N;
        }
        if (obj.S != null) {
            this.S = obj.S;
        }
        if (obj.name != null) {
            this.name = obj.name;
        }
        if (obj.id != null) {
            this.id = obj.id;
        }
        if (obj.market != null) {
            this.market = obj.market;
        }
        if (obj.stockID != null) {
            this.stockID = obj.stockID;
        }
        if (obj.stockName != null) {
            this.stockName = obj.stockName;
        }
        if (obj.verflag != null) {
            this.verflag = obj.verflag;
        }
        return true;
    }

    private void syncFieldValue() {
        if (isEmpty(id) && !isEmpty(I)) {
            id = I;
        }
        if (isEmpty(market) && !isEmpty(id)) {
            market = QuoteUtils.extractMarket(id);
        }
        if (isEmpty(stockID) && !isEmpty(id)) {
            stockID = QuoteUtils.extractStockId(id);
        }
        if (isEmpty(stockName) && !isEmpty(getName())) {
            stockName = getName();
        }
        if (isEmpty(stockName) && !isEmpty(getN())) {
            stockName = getN();
        }
        if (isEmpty(id) && !isEmpty(market) && !isEmpty(stockID)) {
            id = getMarket() + "." + getStockID();
        }
    }

    public String getId() {
        syncFieldValue();
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMarket() {
        syncFieldValue();
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockID() {
        syncFieldValue();
        return stockID;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public String getStockName() {
        syncFieldValue();
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getVerflag() {
        return verflag;
    }

    public void setVerflag(String verflag) {
        this.verflag = verflag;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        this.I = i;
    }

    public String getN() {
        return N;
    }

    public void setN(String n) {
        this.N = n;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two instances are equal when their derived ids match, even if they were built from different
     * fields. The getId calls here may fill in empty fields of both objects. The method is final,
     * so Quote and its subclasses keep id-based equality.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Category)) return false;
        Category category = (Category) o;
        String id = getId();
        String another = category.getId();
        return id != null ? id.equals(another) : another == null;
    }

    @Override
    public final int hashCode() {
        String id = getId();
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Prints the raw fields without syncing, so derived values that no getter has computed yet
     * show as null.
     */
    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", market='" + market + '\'' +
                ", stockID='" + stockID + '\'' +
                ", stockName='" + stockName + '\'' +
                '}';
    }

    /**
     * needlevel is sent as the string 1 or 0, and info is an array of ids in the set's iteration
     * order. A JSONException is printed, and whatever was built so far is returned.
     */
    public static JSONObject getQuerySnapshootRequestParams(Set<Category> set, boolean needlevel) {
        JSONObject snapParams = new JSONObject();
        try {
            snapParams.put("needlevel", needlevel ? "1" : "0");
            JSONArray ja = new JSONArray();
            for (Category q : set) {
                ja.put(q.getId());
            }
            snapParams.put("info", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return snapParams;
    }

    /**
     * Builds the same body as the snapshot request, plus a fixed type of 0.
     */
    public static JSONObject getSubscribeRequestParams(Set<Category> set, boolean needlevel) {
        JSONObject subParams = new JSONObject();
        try {
            subParams.put("needlevel", needlevel ? "1" : "0");
            subParams.put("type", "0");
            JSONArray ja = new JSONArray();
            for (Category q : set) {
                ja.put(q.getId());
            }
            subParams.put("info", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subParams;
    }

    public static JSONObject getUnsubscribeRequestParams(Set<Category> set) {
        JSONObject unsubParams = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            for (Category q : set) {
                ja.put(q.getId());
            }
            unsubParams.put("info", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return unsubParams;
    }

    /**
     * Only null or zero length counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Here id is the full code with the market as its prefix. For example, id SH600000 and market
     * SH give stock code 600000 and a stored id of SH.600000.
     */
    public static Category create(String id, String market, String name) {
        return new Category(market, id.substring(market.length()), name);
    }
}
