package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * Counts of one feed; the article page moves likeCount itself after a like or unlike.
 */
public class FeedMetricsInfo implements Serializable {
    private int likeCount;
    private int commentCount;

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The only setter: lets the page change the count without fetching it again.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
