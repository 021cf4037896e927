/*
 * Chat record fields, readable through getters. Only upvotenum, upvoteflag and the reply's
 * username also have setters, so a record already held can be changed in place. The nested Reply,
 * Attribute and Expand carry the optional parts of a record; being object fields with no
 * initialiser, each stays null unless it is filled.
 */
package com.garviria.ejc.bean.chat;

/**
 * One chat record of a fan-group room. type is one of ChatType's chat types; replyflag 1 marks a
 * reply to reply; attribute describes a shared article; expand.phone 1 means the article asks for
 * a bound phone.
 */
public class ChatInfo {
    private int msgid;
    private String roomid;
    private String userid;
    private int usertype;
    private int type;
    private String content;
    private long sendtime;
    /**
     * upvotenum is the record's vote count and upvoteflag an int flag beside it; both are writable
     * so the held record can show a change without being fetched again.
     */
    private int upvotenum;
    private int upvoteflag;
    private int replyflag;
    private Reply reply;
    private Attribute attribute;
    private Expand expand;

    public int getMsgid() {
        return msgid;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getUserid() {
        return userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getSendtime() {
        return sendtime;
    }

    public int getUpvotenum() {
        return upvotenum;
    }

    public void setUpvotenum(int upvotenum) {
        this.upvotenum = upvotenum;
    }

    public int getUpvoteflag() {
        return upvoteflag;
    }

    public void setUpvoteflag(int upvoteflag) {
        this.upvoteflag = upvoteflag;
    }

    public int getReplyflag() {
        return replyflag;
    }

    public Reply getReply() {
        return reply;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public Expand getExpand() {
        return expand;
    }

    /**
     * The message that a reply answers: its sender's id, name and text. username has a setter, so
     * it can be filled in after the record arrives.
     */
    public static class Reply {
        private String userid;
        private String username;
        private String content;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * The shared article's id, title, outline, image URL, time and comment count.
     */
    public static class Attribute {
        private String id;
        private String title;
        private String outline;
        private String imgurl;
        private long articletime;
        private int commentnum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOutline() {
            return outline;
        }

        public String getImgurl() {
            return imgurl;
        }

        public long getArticletime() {
            return articletime;
        }

        public int getCommentnum() {
            return commentnum;
        }
    }

    public static class Expand {
        private int phone;

        public int getPhone() {
            return phone;
        }
    }
}
