/*
 * Asked to load older K-line data once a gesture ends at the chart's left edge.
 */
package com.garviria.gbchart.listener;

public interface LoadingHistoryKlineDataListener {

    /**
     * 加载历史Kline数据
     */
    void loadHistoryKline();
}
