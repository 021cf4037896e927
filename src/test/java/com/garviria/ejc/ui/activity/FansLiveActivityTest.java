/*
 * Drives the fan group live room through Robolectric. Before each test, user 10002 logs in, the
 * quote socket connects, the route /fans_group/live/10001 opens, and the test waits for ten chat
 * rows. The tests share the activity controller, the chat RecyclerView and the list taken from its
 * adapter, so checks read the rows the adapter renders, and edits to that list show after a
 * notify. Scrolling to the top loads older pages. rowOfType stops pushes and top loading so
 * positions stay put, and leave tears the activity down and clears the user.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dx168.gbquote.QuoteProvider;
import com.dx168.gbquote.core.internal.GBQConstants;
import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.bean.chat.ChatInfo;
import com.garviria.ejc.bean.chat.ChatUserInfo;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.business.UserHolder;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.ui.adapter.LiveChatAdapter;
import com.google.gson.Gson;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import org.greenrobot.eventbus.EventBus;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The fan group's live room at /fans_group/live/10001, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class FansLiveActivityTest {
    /**
     * Kept so leave can walk the activity through pause, stop and destroy in that order.
     */
    private ActivityController<FansLiveActivity> controller;
    private RecyclerView chat;
    /**
     * Taken once from the adapter in openTheRoom; every later wait and check polls this same
     * reference for its size and first message id.
     */
    private List<ChatUserInfo> rows;

    @Before
    public void openTheRoom() throws Exception {
        StandIns.start();
        // user 10002 has a bound phone; logging in connects the quote socket as 10002
        Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        // History for the room travels over this socket, as the failed-page test shows by
        // disconnecting it, so the room is only opened once it is connected.
        Wait.until(() -> QuoteProvider.getInstance().getSocketConnection().isConnected());
        Application app = RuntimeEnvironment.getApplication();
        StandIns.rebindRouter();
        ARouter.getInstance().build(Uri.parse("/fans_group/live/10001")).navigation(app);
        // setup runs create, start and resume; the teacher id 10001 checked next comes from the
        // last segment of the route path.
        controller = Robolectric.buildActivity(FansLiveActivity.class, Wait.nextStarted()).setup();
        assertEquals("10001", controller.get().getTeacherId());
        chat = controller.get().findViewById(R.id.recy_chat);
        rows = ((LiveChatAdapter) chat.getAdapter()).getData();
        // Ten or more rows means the first history page has arrived; a pushed batch may already
        // have added more.
        Wait.until(() -> rows.size() >= 10);
    }

    @After
    public void leave() {
        // Destroying the activity removes its chat fragment, and the user is cleared so the next
        // test starts with no one signed in.
        controller.pause().stop().destroy();
        UserHolder.INSTANCE.setUser(null);
    }

    /**
     * Checks every data row carries a user, using the message text as the failure message. Each
     * attached child's tv_name must then match the nickname at its adapter position, so both the
     * data and the binding are covered.
     */
    private void assertAuthorsShown() {
        for (ChatUserInfo row : rows) {
            assertNotNull(row.getChat().getContent(), row.getUser());
        }
        for (int i = 0; i < chat.getChildCount(); i++) {
            // Children are mapped through their adapter position because a recycled child index
            // does not match the data index.
            int position = chat.getChildAdapterPosition(chat.getChildAt(i));
            TextView name = chat.getChildAt(i).findViewById(R.id.tv_name);
            assertEquals(rows.get(position).getUser().getNickname(), name.getText().toString());
        }
    }

    @Test
    public void showsTheLatestTenWithTheirAuthorsThenOlderOnesAbove() throws Exception {
        assertAuthorsShown();
        loadAnOlderPage();
        assertAuthorsShown();
    }

    @Test
    public void aPushedBatchIsAppendedOnceWithoutTheUsersOwnMessage() throws Exception {
        int before = rows.size();
        // every 20 s the stand-in pushes a batch: two staff messages and one of 10002's own
        for (int i = 0; i < 3 && rows.size() == before; i++) {
            try {
                Wait.until(() -> rows.size() > before);
            } catch (AssertionError notYet) {
            }
        }
        // The pause and looper idle give a second delivery of the same batch time to land, so the
        // count below proves the batch was added only once.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // Of the three pushed messages only the two staff ones count, so the list grows from
        // before to before + 2.
        assertEquals(before + 2, rows.size());
        for (ChatUserInfo row : rows.subList(before, rows.size())) {
            assertNotEquals("10002", row.getUser().getId());
        }
    }

    @Test
    public void praiseAndUnpraiseChangeTheCount() throws Exception {
        // The last attached child is the newest row on screen; its adapter position maps it back
        // to its data row.
        View newest = chat.getChildAt(chat.getChildCount() - 1);
        ChatUserInfo row = rows.get(chat.getChildAdapterPosition(newest));
        int count = row.getChat().getUpvotenum();
        TextView praise = newest.findViewById(R.id.tv_praise);
        praise.performClick();
        // The flag turns to 1 once the praise is accepted, and the label then shows the count plus
        // one, e.g. 4 becomes 5.
        Wait.until(() -> row.getChat().getUpvoteflag() == 1);
        assertEquals(String.valueOf(count + 1), praise.getText().toString());
        praise.performClick();
        Wait.until(() -> row.getChat().getUpvoteflag() == 0);
        // Unpraising brings the count back, except that a count of zero shows the text 点赞 instead
        // of 0.
        assertEquals(count > 0 ? String.valueOf(count) : "点赞", praise.getText().toString());
    }

    /** The top row shown asks for the page before it. */
    private void loadAnOlderPage() throws Exception {
        // Binding the top row triggers the adapter's up-fetch; success is seen as a new first row
        // whose message id is below the old oldest.
        int oldest = rows.get(0).getChat().getMsgid();
        chat.scrollToPosition(0);
        Wait.until(() -> rows.get(0).getChat().getMsgid() < oldest);
    }

    /**
     * Returns the view of the newest row of the given type, loading older pages until one exists.
     * The chat fragment is unsubscribed first and up-fetch is turned off afterwards, so the
     * position found stays valid while the list scrolls to it.
     */
    private View rowOfType(int type) throws Exception {
        // the stand-in's pushed batches add text rows all through the suite: older pages bring the
        // other kinds back; then no pushed messages or older pages, which would move the rows
        QuoteProvider.getInstance().unsubscribe(controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_chat));
        // Each pass waits for one older page; this only ends if some page holds a row of the type.
        while (rows.stream().noneMatch(row -> row.getItemType() == type)) {
            loadAnOlderPage();
        }
        ((LiveChatAdapter) chat.getAdapter()).setUpFetchEnable(false);
        int position = -1;
        // Walks down from the last index until a match; the loop above guarantees one exists, so i
        // never goes below zero.
        for (int i = rows.size() - 1; position < 0; i--) {
            position = rows.get(i).getItemType() == type ? i : -1;
        }
        // Copied to an effectively final local so the lambda below can use it.
        int row = position;
        chat.scrollToPosition(row);
        // scrollToPosition lays out later, so the holder is polled until it is bound.
        Wait.until(() -> chat.findViewHolderForAdapterPosition(row) != null);
        return chat.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void anImageOpensInThePagerAndAnArticleOnItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        rowOfType(ChatUserInfo.OTHER_TYPE_IMG).findViewById(R.id.iv_content).performClick();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, Wait.nextStarted()).setup().get();
        ViewPager images = pager.findViewById(R.id.view_pager);
        // The pager gets only the tapped image, so it has a single page.
        assertEquals(1, images.getAdapter().getCount());

        rowOfType(ChatUserInfo.OTHER_TYPE_ARTICLE).findViewById(R.id.article_type).performClick();
        // The article tap starts CommunityArticleActivity, which must carry the article row's
        // subject id and type as extras.
        Intent article = Wait.nextStarted();
        assertEquals(CommunityArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3001", article.getStringExtra("subjectId"));
        assertEquals("article", article.getStringExtra("subjectType"));
    }

    private ViewGroup voiceOnScreen() throws Exception {
        return rowOfType(ChatUserInfo.OTHER_TYPE_VOICE).findViewById(R.id.fl_audio_container);
    }

    @Test
    public void aVoiceMessagePlaysToItsEndForAUserWithABoundPhone() throws Exception {
        ViewGroup voice = voiceOnScreen();
        AnimDownloadProgressButton progress = voice.findViewById(R.id.anim_btn);
        TextView left = voice.findViewById(R.id.tv_audio_length);
        voice.performClick();
        // Playback is seen as the progress button reaching state 1; its later return to 0 marks
        // the end.
        Wait.until(() -> progress.getState() == 1);
        // the stand-in's voice-1.wav lasts 2 s; the label shows the time left
        assertEquals("00:02", left.getText().toString());
        // Each one-second idle of the main looper moves the countdown, from 00:02 to 00:01, and
        // the second step ends the clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", left.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, progress.getState());
    }

    @Test
    public void aVoiceMessageAsksAUserWithoutABoundPhoneToBindOne() throws Exception {
        // Swaps in user 10003 directly, without logging in, so the tap is judged on this User
        // object rather than the one from setup.
        UserHolder.INSTANCE.setUser(new User("10003", "李四", "", "NORMAL", null, null, 0));
        ViewGroup voice = voiceOnScreen();
        voice.performClick();
        FansLiveActivity activity = controller.get();
        // The bind screen may start after a post, so the test peeks until an intent is queued
        // before taking it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VerifyPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The button still at state 0 shows playback never started.
        assertEquals(0, ((AnimDownloadProgressButton) voice.findViewById(R.id.anim_btn)).getState());
    }

    @Test
    public void aMessageWhoseAuthorIsUnknownStillShowsItsText() throws Exception {
        // Ends holding the last text message in the list, which becomes the content of a row with
        // no user.
        ChatInfo text = null;
        for (ChatUserInfo row : rows) {
            text = row.getItemType() == ChatUserInfo.OTHER_TYPE_TEXT ? row.getChat() : text;
        }
        ChatUserInfo anonymous = new ChatUserInfo();
        anonymous.setChat(text);
        anonymous.setItemType(ChatUserInfo.OTHER_TYPE_TEXT);
        ((LiveChatAdapter) chat.getAdapter()).addData(Collections.singletonList(anonymous));
        // The anonymous row was appended last, so rowOfType, which searches from the end, returns
        // its view.
        View row = rowOfType(ChatUserInfo.OTHER_TYPE_TEXT);
        // A row without a user falls back to the name 无名小卒, while its message is still shown.
        assertEquals("无名小卒", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The content is shown trimmed, so the expected text is trimmed too.
        assertEquals(text.getContent().trim(), ((TextView) row.findViewById(R.id.stv_content_left)).getText().toString());
    }

    @Test
    public void aFailedHistoryPageClosesItsProgressAndTheNextPageStillLoads() throws Exception {
        int oldest = rows.get(0).getChat().getMsgid();
        assertNull(ShadowDialog.getLatestDialog());
        // With the socket down, the request for the older page fails.
        QuoteProvider.getInstance().getSocketConnection().disconnect();
        chat.scrollToPosition(0);
        // The latest dialog must be a ProgressDialog that is no longer showing, so a failed page
        // does not leave the progress up.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        QuoteProvider.getInstance().doReconnect();
        // signed in again, so the next page is not asked for before the server takes it
        Wait.until(() -> (QuoteProvider.getInstance().getFlags() & GBQConstants.FLAG_SOCKET_CONNECTED) != 0);
        // the top row shown again asks for the page once more
        chat.getAdapter().notifyItemChanged(0);
        // Success is a new first row that is older than the one before.
        Wait.until(() -> rows.get(0).getChat().getMsgid() < oldest);
    }

    @Test
    public void anImageThatArrivesLateLeavesTheRowItsHolderShowsNow() throws Exception {
        // Points a row at a picture held back by a local server, rebinds the real row before that
        // answer arrives, then releases it. The late picture must not replace the one the holder
        // now shows.
        View row = rowOfType(ChatUserInfo.OTHER_TYPE_IMG);
        ImageView content = row.findViewById(R.id.iv_content);
        Wait.until(() -> content.getVisibility() == View.VISIBLE);
        int position = chat.getChildAdapterPosition(row);
        ChatUserInfo shown = rows.get(position);
        // Without an item animator, notifyItemChanged rebinds the same holder instead of a
        // separate change-animation holder, so content stays the view being bound.
        chat.setItemAnimator(null);
        // a picture server that holds its answer back until the holder shows the row's own picture again
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up after 10 s, so the test cannot hang if the loader never asks.
            server.setSoTimeout(10000);
            ChatUserInfo late = new ChatUserInfo();
            // The content URL points at late.png on the server's randomly chosen local port.
            late.setChat(new Gson().fromJson("{\"type\":2,\"usertype\":1,\"content\":\"http://127.0.0.1:" + server.getLocalPort() + "/late.png\"}", ChatInfo.class));
            late.setUser(shown.getUser());
            late.setItemType(ChatUserInfo.OTHER_TYPE_IMG);
            rows.set(position, late);
            chat.getAdapter().notifyItemChanged(position);
            // GONE shows the holder is waiting for the late picture.
            Wait.until(() -> content.getVisibility() == View.GONE);
            // accept returns once the image loader asks for late.png; the answer is held until the
            // real row is shown again.
            try (Socket request = server.accept()) {
                rows.set(position, shown);
                chat.getAdapter().notifyItemChanged(position);
                Wait.until(() -> content.getVisibility() == View.VISIBLE);
                // The real picture's drawable, kept to compare against after the late answer.
                Drawable picture = content.getDrawable();
                // The late answer carries the same bytes as the real picture, so only the
                // drawable's identity tells whether it was applied.
                byte[] png = new URL(shown.getChat().getContent()).openStream().readAllBytes();
                OutputStream out = request.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(png);
                out.flush();
                // Up to 100 rounds of 20 ms give the late load about 2 s to swap the drawable; the
                // loop ends early if it does.
                for (int i = 0; i < 100 && content.getDrawable() == picture; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                assertSame(picture, content.getDrawable());
                assertEquals(View.VISIBLE, content.getVisibility());
            }
        }
    }

    @Test
    public void aClosedRoomTakesNoMoreEvents() {
        Fragment room = controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_chat);
        assertTrue(EventBus.getDefault().isRegistered(room));
        // commitNow runs the fragment's teardown at once, so its registration can be checked on
        // the next line.
        controller.get().getSupportFragmentManager().beginTransaction().remove(room).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(room));
    }
}
