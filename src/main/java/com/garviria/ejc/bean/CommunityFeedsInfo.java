package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * 社区动态: one item of a community's feeds.
 */
public class CommunityFeedsInfo implements Serializable {

    /**
     * Serializable like its outer class, so it can travel in an Intent.
     */
    public static class BodyBean implements Serializable {
    }
}
