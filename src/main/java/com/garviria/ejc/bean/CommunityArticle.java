/*
 * Read-only article data on top of BaseFeedBean's feed fields. It has getters only and no
 * constructor arguments, so nothing in the app sets its values directly; they are filled from
 * outside, for example by a JSON reader. author and teacher are both User profiles.
 */
package com.garviria.ejc.bean;

import com.garviria.ejc.model.bean.User;

/**
 * 社区文章 (opinions included): the feed body and the article page's data.
 */
public class CommunityArticle extends BaseFeedBean {
    private String title;
    private String summary;
    //正文 HTML
    private String content;
    private String img;
    private long publishTime;
    private User author;
    private User teacher;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public User getAuthor() {
        return author;
    }

    public User getTeacher() {
        return teacher;
    }
}
