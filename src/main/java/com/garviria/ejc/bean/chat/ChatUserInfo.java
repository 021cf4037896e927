/*
 * One chat list row that pairs a sender User with its ChatInfo message and an extra string. As a
 * MultiItemEntity, its getItemType tells a multi-type list adapter which row layout to use. The
 * row type is stored, not computed: it stays 0, which is USERSELF_TYPE, until a setter runs.
 * setItemType(User) reads both user and chat, so set them first.
 */
package com.garviria.ejc.bean.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garviria.ejc.model.bean.User;

public class ChatUserInfo implements MultiItemEntity {
    private User user;
    private ChatInfo chat;
    private String extra;

    public ChatUserInfo() {}

    public static final int USERSELF_TYPE = 0;  //user self
    public static final int OTHER_TYPE_TEXT = 1;
    public static final int OTHER_TYPE_IMG = 2;
    public static final int OTHER_TYPE_REPLY = 3;
    public static final int OTHER_TYPE_VOICE = 4;
    public static final int OTHER_TYPE_ARTICLE = 5;
    /**
     * Separator row, also the row for another user's message of a type no row shows.
     */
    public static final int SPLITE_TYPE = -1;

    private int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {this.itemType = itemType;}


    public ChatInfo getChat() {
        return chat;
    }


    public void setChat(ChatInfo chat) {
        this.chat = chat;
    }


    public User getUser() {
        return user;
    }


    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Compares ids with the current user's, so myInfo must be non-null when user is set, and
     * user.getId() must be non-null. Example: another user's text message with replyflag 1 gives
     * OTHER_TYPE_REPLY (3), and any other replyflag gives OTHER_TYPE_TEXT (1).
     */
    public void setItemType(User myInfo){
        // A null user skips the self check, so the row is treated as another user's message.
        if(user != null && user.getId().equals(myInfo.getId())){
            itemType = ChatUserInfo.USERSELF_TYPE;
        }else {
            // chat must be non-null here. Any other type code, such as PRODUCT, takes the
            // separator row, which the adapter keeps for layouts it cannot show.
            if(chat.getType()==ChatType.CHAT_TEXT_TYPE) {
                if(chat.getReplyflag()==ChatType.TYPE_REPLY){
                    itemType = ChatUserInfo.OTHER_TYPE_REPLY;
                } else {
                    itemType = ChatUserInfo.OTHER_TYPE_TEXT;
                }
            }else if(chat.getType()==ChatType.CHAT_IMG_TYPE){
                itemType = ChatUserInfo.OTHER_TYPE_IMG;
            }else if(chat.getType()==ChatType.CHAT_VOICE_TYPE){
                itemType = ChatUserInfo.OTHER_TYPE_VOICE;
            }else if (chat.getType() == ChatType.CHAT_ARTICLE_TYPE){
                itemType = ChatUserInfo.OTHER_TYPE_ARTICLE;
            }else {
                itemType = ChatUserInfo.SPLITE_TYPE;
            }
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
