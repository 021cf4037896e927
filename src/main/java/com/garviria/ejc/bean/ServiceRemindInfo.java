/*
 * Serializable holder for one service reminder: title, content, a read flag, a link, received
 * time, raw JSON, a file name and a group. It has only getters and setters, so any logic on these
 * values lives in callers.
 */
package com.garviria.ejc.bean;

import java.io.Serializable;

public class ServiceRemindInfo implements Serializable {
    private String title;
    private String content;
    /**
     * Starts false, so a new reminder counts as unread until setHasRead(true) is called.
     */
    private boolean hasRead;
    private String url;

    public static final String SYS_NOTIFY = "SYS_NOTIFY";
    /**
     * Stored as a long rather than a formatted string, and stays 0 until set.
     */
    private long receivedTime;
    private String json;
    private String originFileName;//单个文件名
    private String group;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getOriginFileName() {
        return originFileName;
    }

    public void setOriginFileName(String originFileName) {
        this.originFileName = originFileName;
    }


    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
