/*
 * Plain JUnit tests with no Android runner: beans are built directly or parsed with Gson from
 * small JSON strings, and only their own logic is checked.
 */
package com.garviria.ejc.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garviria.ejc.bean.chat.ChatInfo;
import com.garviria.ejc.bean.chat.ChatUserInfo;
import com.garviria.ejc.model.bean.User;
import com.google.gson.Gson;

import org.junit.Test;

/** The beans' own logic: a course request's sorts, and the row type a lesson or chat message picks. */
public class BeansTest {

    @Test
    public void requestedSortsReplaceTheDefaultAndAddUp() {
        CategoryCourseRequstInfo request = new CategoryCourseRequstInfo();
        // Two calls leave exactly these two entries in order, so the first call replaces whatever
        // default sorts the request held, and later calls append.
        request.addSorts("price$asc");
        request.addSorts("watchCount$desc");
        assertArrayEquals(new String[]{"price$asc", "watchCount$desc"}, request.sorts);
    }

    @Test
    public void aLessonWithoutABroadcastStatusTakesTheDefaultRow() {
        // No broadcast status field in the JSON, so Gson leaves it unset and getItemType falls
        // back to TYPE_LIVING.
        LessonInfo lesson = new Gson().fromJson("{\"id\":1,\"name\":\"早盘\"}", LessonInfo.class);
        assertEquals(LessonInfo.TYPE_LIVING, lesson.getItemType());
    }

    @Test
    public void anotherUsersProductMessageIsNotShownAsTheViewersOwn() {
        ChatUserInfo row = new ChatUserInfo();
        row.setUser(new User("8", "老师", "", "NORMAL", null, null, 0));
        row.setChat(new Gson().fromJson("{\"userid\":\"8\",\"type\":4}", ChatInfo.class));
        // setItemType takes the viewer: the message's userid is 8 and the viewer is 7, so with
        // this message type the row is SPLITE_TYPE rather than the viewer's own row.
        row.setItemType(new User("7", "投资者", "", "NORMAL", null, null, 0));
        assertEquals(ChatUserInfo.SPLITE_TYPE, row.getItemType());
    }
}
