package com.garviria.ejc.bean.chat;

import java.util.List;

/**
 * The "info" of a chat reply from the quote socket: data holds chat records (history pages and
 * pushes), datas the unread counts per room.
 */
public class ChatData {
    /**
     * Either list may be null when the reply carries only the other.
     */
    private List<ChatInfo> data;
    private List<UnReadNews> datas;

    public List<ChatInfo> getData() {
        return data;
    }

    public List<UnReadNews> getDatas() {
        return datas;
    }
}
