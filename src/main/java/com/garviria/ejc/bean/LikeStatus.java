package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * Whether the current user likes the object.
 */
public class LikeStatus implements Serializable {
    /**
     * A missing field leaves it false, so an empty response reads as not liked.
     */
    private boolean liked;

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
