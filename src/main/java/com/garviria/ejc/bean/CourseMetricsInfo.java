/*
 * Serializable pair of int counters for subscriptions and watches; both read 0 when not set, and
 * the setters store any value, negatives included.
 */
package com.garviria.ejc.bean;

import java.io.Serializable;

public class CourseMetricsInfo implements Serializable {

    //课程订阅数
    private int subscribeCount;
    //观看数
    private int watchCount;

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }
}
