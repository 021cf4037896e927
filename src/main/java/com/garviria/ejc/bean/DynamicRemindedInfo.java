/*
 * Serializable holder of six last-time values, one each for live, course, Q&A, all Q&A, my Q&A and
 * strategy. Each is a primitive long that reads 0 when not set. The class does no comparison or
 * computation; each setter stores its value as given.
 */
package com.garviria.ejc.bean;

import java.io.Serializable;

public class DynamicRemindedInfo implements Serializable{



    /**
     * No unit is fixed by this class, and values are stored exactly as set, with no ordering
     * between the six fields.
     */
    private long liveLastTime;
    private long courseLastTime;
    private long qaLastTime;
    private long qaAllLastTime;
    private long myQALastTime;
    private long strategyLastTime;

    public long getLiveLastTime() {
        return liveLastTime;
    }

    public void setLiveLastTime(long liveLastTime) {
        this.liveLastTime = liveLastTime;
    }

    public long getCourseLastTime() {
        return courseLastTime;
    }

    public void setCourseLastTime(long courseLastTime) {
        this.courseLastTime = courseLastTime;
    }

    public long getQaLastTime() {
        return qaLastTime;
    }

    public void setQaLastTime(long qaLastTime) {
        this.qaLastTime = qaLastTime;
    }

    public long getQaAllLastTime() {
        return qaAllLastTime;
    }

    public void setQaAllLastTime(long qaAllLastTime) {
        this.qaAllLastTime = qaAllLastTime;
    }

    public long getMyQALastTime() {
        return myQALastTime;
    }

    public void setMyQALastTime(long myQALastTime) {
        this.myQALastTime = myQALastTime;
    }

    public long getStrategyLastTime() {
        return strategyLastTime;
    }

    public void setStrategyLastTime(long strategyLastTime) {
        this.strategyLastTime = strategyLastTime;
    }
}
