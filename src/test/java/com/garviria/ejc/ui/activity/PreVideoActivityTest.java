/*
 * Checks the lesson video screen against what StandIns serves and against Robolectric's
 * ShadowMediaPlayer, which the `@Before` method primes with a duration for the lesson-701 replay
 * URL. Each test logs in, opens the /video/70/701 route through `open()`, answers the not-on-Wi-Fi
 * prompt with `confirmMobileData()`, and then advances the main looper by set amounts to watch the
 * player's state. The user logged in by username and password plays on past an hour. The one
 * logged in through the wx-10003 call is paused once play passes five minutes and cannot resume.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.ui.widget.LiveVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreVideoActivityTest {

    /**
     * Runs before each test. It registers 2 * 3600 * 1000 = 7,200,000 ms as the duration the
     * shadow player reports for the lesson-701 URL, with a preparation delay of 0, which is why
     * the total later reads 2:00:00.
     */
    @Before
    public void twoHourReplay() throws ReflectiveOperationException {
        StandIns.start();
        StandIns.rebindRouter();
        // the device plays the replay of lesson 701 (over by now) as a two-hour video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18080/web/video/lesson-701.mp4"),
                new ShadowMediaPlayer.MediaInfo(2 * 3600 * 1000, 0));
    }

    /**
     * Navigation only records a start Intent; Robolectric builds the activity from it. The
     * activity is returned once `getLessonInfo()` is non-null, so callers can read views filled
     * from the lesson data.
     */
    private static PreVideoActivity open(String route) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(Uri.parse(route)).navigation(app);
        PreVideoActivity activity = Robolectric.buildActivity(PreVideoActivity.class, Wait.nextStarted()).setup().get();
        Wait.until(() -> activity.getLessonInfo() != null);
        return activity;
    }

    /** Not on Wi-Fi, the player asks first; going on plays the replay. */
    private static void confirmMobileData() throws InterruptedException {
        // `getLatestAlertDialog` returns the last dialog shown, so this must run right after the
        // click that raises the prompt. The message must equal the `tips_not_wifi` resource, and
        // the positive button goes on to play.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_not_wifi), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void goToClassPlaysTheReplayPastAnHourForAUserWithAPhone() throws Exception {
        // The login comes before `open()`, so the screen loads for this user. The focus label
        // checked below depends on who is logged in.
        Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        PreVideoActivity activity = open("/video/70/701");
        // 张三 is a member of the teacher's fan group
        assertEquals("已关注", text(activity.getWindow().getDecorView(), R.id.tv_focus));

        RecyclerView lessons = activity.findViewById(R.id.rv_lessons);
        // Two lessons must be bound before layout. Measuring 1080x1500 exactly and laying out by
        // hand creates the row views that `findViewHolderForAdapterPosition` reads.
        Wait.until(() -> lessons.getAdapter().getItemCount() == 2);
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 1080, 1500);
        // newest first: the live lesson 702, then 701
        View row = lessons.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("第1讲 | 早盘直播：开盘策略", text(row, R.id.tv_lesson_name));
        // Going to class on the row at position 1 raises the mobile-data prompt, which must be
        // confirmed before the player reaches the playing state.
        row.findViewById(R.id.stv_go_class).performClick();
        confirmMobileData();
        LiveVideoPlayer player = activity.findViewById(R.id.video_player);
        Wait.until(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);

        // Worked number: (61 * 60 + 5) * 1000 + 500 = 3,665,500 ms, half a second past 1:01:05.
        // The current-time text must read 1:01:05 and the player must still be playing, past the
        // hour.
        ShadowLooper.idleMainLooper((61 * 60 + 5) * 1000 + 500, TimeUnit.MILLISECONDS);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals("1:01:05", text(player, R.id.current));
        assertEquals("2:00:00", text(player, R.id.total));
    }

    @Test
    public void theReplayPausesAtFiveMinutesForAUserWithoutAPhone() throws Exception {
        // This login passes an id and a string instead of a `LoginBody`. For this user the focus
        // button shows +关注 rather than 已关注.
        Wait.loggedIn(AccountKt.login(User.Companion, "wx-10003", "all", false));
        PreVideoActivity activity = open("/video/70/701");
        assertEquals("+关注", text(activity.getWindow().getDecorView(), R.id.tv_focus));
        LiveVideoPlayer player = activity.findViewById(R.id.video_player);
        // Here play starts from the player's own start button, not from a lesson row, and still
        // meets the mobile-data prompt.
        player.findViewById(R.id.start).performClick();
        confirmMobileData();
        Wait.until(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);

        // Worked numbers: 4 * 60 + 58 = 298 s keeps play just under 300 s, so it is still playing.
        // Three seconds more reach 301 s, where the player must be paused with `stv_over_notice`
        // visible.
        ShadowLooper.idleMainLooper(4 * 60 + 58, TimeUnit.SECONDS);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.stv_over_notice).getVisibility());
        // playing on stops again at once
        player.findViewById(R.id.play).performClick();
        // A single idle of the main looper after the play tap is enough for the state to be back
        // at pause.
        ShadowLooper.idleMainLooper();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
    }
}
