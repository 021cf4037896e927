/*
 * Caps a map at maximumSize entries by recording insertion order in a queue and evicting from its
 * front before each put. Reads go straight to the map, and the queue only drives eviction. clear
 * empties both so they stay in step.
 */
package com.garviria.gbchart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Size-bounded cache that evicts the oldest inserted keys first.
 * @param <K>
 * @param <V>
 */
public class FixedSizeCache<K, V> {

    private ConcurrentMap<K, V> cache;
    private ArrayDeque<K>       keyQueue;
    private int                 maximumSize;

    public FixedSizeCache(int maximumSize){
        this.maximumSize = maximumSize;
        this.cache = new ConcurrentHashMap<K,V>();
        this.keyQueue = new ArrayDeque<K>() ;
    }

    public V get(K key){
        return this.cache.get(key);
    }

    public V put(K key, V value){
        // Eviction runs before the insert. With max 2, after putting a and b, putting c drops a
        // and leaves b and c.
        while (cache.size() >= maximumSize) {
            K oldestKey = keyQueue.pollFirst();
            if (null != oldestKey) {
                this.cache.remove(oldestKey);
            }
        }
        keyQueue.offerLast(key);
        // An existing key keeps its old value, and that value is returned; otherwise the new value
        // is returned. The key is queued in both cases.
        V v = this.cache.putIfAbsent(key, value);
        if ( null != v) {
            return v;
        } else {
            return value;
        }
    }

    public void clear(){
        this.cache.clear();
        this.keyQueue.clear();
    }
}
