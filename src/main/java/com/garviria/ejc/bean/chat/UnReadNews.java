/*
 * Unread message count for one chat room, kept with the room id and the last message id. The
 * constructor sets the room and last id, and the count stays 0 until setUnreadnum is called.
 */
package com.garviria.ejc.bean.chat;

public class UnReadNews {
    private String roomid;
    private int unreadnum;
    private int lastid;

    public UnReadNews(String roomid, int lastid) {
        this.roomid = roomid;
        this.lastid = lastid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }

    public int getLastid() {
        return lastid;
    }

    public void setLastid(int lastid) {
        this.lastid = lastid;
    }
}
