package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * Whether the current user follows the object.
 */
public class FollowStatus implements Serializable {
    /**
     * False when the field is missing from the response.
     */
    private boolean followed;

    public boolean isFollowed() {
        return followed;
    }
}
