/*
 * Parses a literal history reply with Gson, runs it through ChatUtil.getMsgFromHttp, and checks
 * each resulting message. The user identifier is set first: the first record's sender matches it,
 * and that record is expected to come back as sent. The first record holds a custom element with
 * JSON nickname and avatar followed by a text, and the second holds one image in three sizes.
 */
package cn.galtaria.im.lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.galtaria.im.lib.ChatConfig;
import cn.galtaria.im.lib.bean.http.HistoryGetResp;
import cn.galtaria.im.lib.bean.msg.IMMessage;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

/** History from the quote socket turned into chat messages. */
public class ChatUtilTest {

    @Test
    public void historyBecomesMessages() {
        ChatConfig.INSTANCE.setUserImIdentifier("user_10002");
        String json = "{\"datas\":["
                + "{\"send\":\"user_10002\",\"recv\":\"sales_20001\",\"readstatus\":1,\"msgtime\":\"1700000000\",\"msgbody\":["
                + "{\"MsgType\":\"TIMCustomElem\",\"MsgContent\":{\"Data\":\"{\\\"nickname\\\":\\\"小明\\\",\\\"avatar\\\":\\\"a.png\\\"}\"}},"
                + "{\"MsgType\":\"TIMTextElem\",\"MsgContent\":{\"Text\":\"在吗\"}}]},"
                + "{\"send\":\"sales_20001\",\"recv\":\"user_10002\",\"readstatus\":1,\"msgtime\":\"1700000060\",\"msgbody\":["
                + "{\"MsgType\":\"TIMImageElem\",\"MsgContent\":{\"ImageInfoArray\":["
                + "{\"Type\":1,\"URL\":\"big.png\"},{\"Type\":2,\"URL\":\"mid.png\"},{\"Type\":3,\"URL\":\"small.png\"}]}}]}]}";

        List<IMMessage> messages = ChatUtil.INSTANCE.getMsgFromHttp(new Gson().fromJson(json, HistoryGetResp.class));

        // Each record becomes one message, however many elements its msgbody holds.
        assertEquals(2, messages.size());
        IMMessage sent = messages.get(0);
        assertTrue(sent.isSend());
        assertTrue(sent.isRead());
        // msgtime arrives as a string of seconds and is expected unchanged as a long.
        assertEquals(1700000000L, sent.getDatetime());
        assertEquals("在吗", sent.getText());
        // The nickname and avatar come from the JSON string inside the custom element's Data, not
        // from the text element.
        assertEquals("小明", sent.getUserAttrs().getNickname());
        assertEquals("a.png", sent.getUserAttrs().getAvatar());
        // a received message keeps no read mark; an image takes its original and thumbnail URLs
        IMMessage received = messages.get(1);
        assertFalse(received.isSend());
        assertFalse(received.isRead());
        assertTrue(received.isImg());
        // Of the three image infos, Type 1 becomes the large URL and Type 3 the thumbnail; Type 2
        // is not checked.
        assertEquals("big.png", received.getLarge());
        assertEquals("small.png", received.getThumbnail());
    }
}
