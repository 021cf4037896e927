/*
 * Serializable feed item holding an id plus like, follow, metrics and viewability objects, all set
 * and read through plain accessors with no checks.
 */
package com.garviria.ejc.bean;

public class BaseFeedBean implements BaseBodyFeed {

    /**
     * Primitive long, so an item built without an id reads 0.
     */
    private long id;
    private LikeStatus like;
    private FollowStatus followed;
    private FeedMetricsInfo metrics;

    /**
     * Null until set, so code reading its flags through getViewable must check for null first.
     */
    private ViewableBean viewable;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public LikeStatus getLike() {
        return like;
    }

    public void setLike(LikeStatus like) {
        this.like = like;
    }

    public FollowStatus getFollowed() {
        return followed;
    }

    public void setFollowed(FollowStatus followed) {
        this.followed = followed;
    }

    public FeedMetricsInfo getMetrics() {
        return metrics;
    }

    public void setMetrics(FeedMetricsInfo metrics) {
        this.metrics = metrics;
    }

    public ViewableBean getViewable() {
        return viewable;
    }

    public void setViewable(ViewableBean viewable) {
        this.viewable = viewable;
    }

    /**
     * Two independent booleans that default to false, so an unset object reports neither viewable
     * nor free.
     */
    public static class ViewableBean implements BaseBodyFeed{
        private boolean viewable;
        private boolean free;

        public boolean isViewable() {
            return viewable;
        }

        public void setViewable(boolean viewable) {
            this.viewable = viewable;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }
    }

}
