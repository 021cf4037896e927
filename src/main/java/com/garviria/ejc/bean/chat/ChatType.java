/*
 * Int constants for chat in separate groups: user role, message content type, notice kind, reply
 * and news flags, top flags and page size. Values repeat across groups, so a code means something
 * only when compared with constants of its own group.
 */
package com.garviria.ejc.bean.chat;

public class ChatType {
    //会话类型
    public static final int NOMAL_USER_TYPE = 0;
    public static final int TEACHER_USER_TYPE = 1;
    public static final int ASSISTANT_USER_TYPE = 2;

    //聊天类型 0,文字 1,图片 2,录音
    public static final int CHAT_TEXT_TYPE = 0;
    /**
     * ChatUserInfo.setItemType reads these content codes, together with the reply flag for text,
     * to pick a row layout.
     */
    public static final int CHAT_IMG_TYPE = 1;
    public static final int CHAT_VOICE_TYPE = 2;
    public static final int CHAT_ARTICLE_TYPE = 3;
    public static final int PRODUCT = 4;

    public static final int NEW_NOTICE = 0;//最新公告
    public static final int HISTORY_NOTICE = 1;//历史公告
    public static final int SELF_NOTICE = 2;//自选股公告
    public static final int ONTOP_NOTICE = 3;//置顶公告

    //回复类型
    public static final int TYPE_NORMAL = 0;       //0, 普通文字
    public static final int TYPE_REPLY = 1;        //1,引用文字
    public static final int TYPE_ALLUSER_NEWS = 0;    //给所有人看的新闻
    public static final int TYPE_TEACHER_AND_ASSISTANT_NEWS = 1;    //给老师和助手看的消息
    public static final int TYPE_CANCEL_TOP = 0;      //取消置顶消息
    public static final int TYPE_ONTOP = 1;           //置顶此消息

    public static final int DEFAULT_PAGE_SIZE = 10; //默认获取消息条数
}
