/*
 * Adds to the base comment the author being replied to and a status string, both stored and
 * returned without checks.
 */
package com.garviria.ejc.bean;

import com.garviria.ejc.model.bean.User;

public class CommentReply extends BaseCommentBean {
    //被回复的作者信息
    private User replyToAuthor;
    private String status;

    public User getReplyToAuthor() {
        return replyToAuthor;
    }

    public void setReplyToAuthor(User replyToAuthor) {
        this.replyToAuthor = replyToAuthor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
