package com.garviria.ejc.bean;

/**
 * The commented object (type, id and title) that the comment screen is opened for.
 */
public class CommentPageInfo {
    /**
     * A mutable holder: every field starts null and none is checked here.
     */
    private String id;
    private String type;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
