package com.garviria.ejc.bean;

/**
 * Body of a new comment: its text and the comment it replies to, if any.
 */
public class CommentRequestBody {
    private String content;
    /**
     * Boxed, so it may be null; CommentActivity sends 0 when no reply target was given.
     */
    private Long replyTo;

    public CommentRequestBody(String content, Long replyTo) {
        this.content = content;
        this.replyTo = replyTo;
    }
}
