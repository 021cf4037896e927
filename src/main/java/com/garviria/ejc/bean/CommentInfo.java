package com.garviria.ejc.bean;

import java.util.List;

/**
 * 评论, with the replies made to it.
 */
public class CommentInfo extends BaseCommentBean {
    /**
     * Null when the server sends no replies; check before iterating.
     */
    private List<CommentReply> replies;

    public List<CommentReply> getReplies() {
        return replies;
    }
}
