package com.garviria.ejc.bean;

import com.garviria.ejc.model.bean.User;

import java.io.Serializable;

/**
 * Fields shared by a comment and a reply to it.
 */
public class BaseCommentBean implements Serializable {
    /**
     * Filled from the server's JSON by field name; with only getters, the app never changes them.
     */
    private long id;
    //评论作者
    private User author;
    private String content;
    private long createTime;

    public long getId() {
        return id;
    }

    public User getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
