/*
 * Keeps one process-wide, in-memory table of Category objects keyed by their id, reached through
 * getInstance. Callers fill it with put. They read single entries with getCategoryById or filter
 * them by market with getCategoryByMarkets. Entries are dropped per market with clear, or all at
 * once with clearAll.
 */
package com.dx168.gbquote.cache;

import android.content.Context;

import com.dx168.gbquote.bean.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存类
 * 类目
 */
public class CategoryCache {

    /**
     * Backed by a ConcurrentHashMap, so concurrent puts and reads need no extra locking; a later
     * category with the same id replaces the earlier one.
     */
    private final Map<String, Category> cacheMap = new ConcurrentHashMap<>();

    /**
     * The holder class delays creating the singleton until getInstance first touches it, relying
     * on JVM class initialisation for thread safety.
     */
    public static final class CategoryCacheHolder {
        private static final CategoryCache INSTANCE = new CategoryCache();
    }

    public static CategoryCache getInstance() {
        return CategoryCacheHolder.INSTANCE;
    }

    public void put(Context context, Collection<Category> collection) {
        if (collection == null) {
            return;
        }

        for (Category item : collection) {
            cacheMap.put(item.getId(), item);
        }
    }

    public List<Category> getCategoryByMarkets(Context context, String... markets) {
        List<Category> list = new ArrayList<>();

        List<String> params = Arrays.asList(markets);

        // Scans every cached entry, so cost grows with cache size; result order follows map
        // iteration and is not sorted, and empty markets give an empty list.
        for (Category item : cacheMap.values()) {
            if (params.contains(item.getMarket())) {
                list.add(item);
            }
        }
        return list;
    }

    public Category getCategoryById(Context context, String stockId) {
        return cacheMap.get(stockId);
    }

    public void clear(Context context, String... markets) {
        if (markets == null) {
            return;
        }

        Set<String> stockIDs = new HashSet<>();

        List<String> params = Arrays.asList(markets);

        // Ids are gathered first and removed afterwards; e.g. markets {"A"} with three matching
        // entries removes those three and leaves other markets untouched.
        for (Category item : cacheMap.values()) {
            if (params.contains(item.getMarket())) {
                stockIDs.add(item.getId());
            }
        }

        synchronized (this) {
            for (String stockID : stockIDs) {
                cacheMap.remove(stockID);
            }
        }
    }

    public void clearAll(Context context) {
        cacheMap.clear();
    }

    /**
     * Always reports the cache as still valid, so callers never see it expire.
     */
    public boolean isExpire() {
        //判断缓存有效性
        return false;
    }

}
