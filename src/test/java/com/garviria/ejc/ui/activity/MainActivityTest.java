/*
 * Boots MainActivity and checks its bottom bar and push handling. The first test checks four tabs
 * with home selected and push started by the posted init. It then checks a plain tab switch and
 * that the bull-stocks tab opens a web page without taking the selection. The second test delivers
 * a push message, checks it is saved and lights the red point, then opens its notification through
 * SchemeFilterActivity and waits for the point to clear.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garviria.ejc.R;
import com.garviria.ejc.Wait;
import com.garviria.ejc.base.WebActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import q.rorbin.badgeview.Badge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bootsToTheBottomBarAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted tasks, the push init among them, before anything is checked.
        ShadowLooper.idleMainLooper();

        RadioGroup tabs = activity.findViewById(R.id.rg_bottom);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertEquals(R.id.rb_home, activity.getCurrentTabId());
        // the posted MainActivityPushInitRunnable started push
        assertNotNull(PushManager.getInstance().getClientid(activity));
        assertTrue(activity.isPushServiceRunning());

        ((RadioButton) activity.findViewById(R.id.rb_profile)).performClick();
        assertEquals(R.id.rb_profile, activity.getCurrentTabId());
        // the bull-stocks tab opens its route and keeps the tab
        ((RadioButton) activity.findViewById(R.id.rb_bull_stocks)).performClick();
        // The checked tab stays on profile after the bull-stocks tap, because that tab only starts
        // an activity.
        assertEquals(R.id.rb_profile, tabs.getCheckedRadioButtonId());
        Intent bullStocks = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), bullStocks.getComponent().getClassName());
        // The bull-stocks tab opens WebActivity with its page passed as the url extra.
        assertEquals("https://web.example/bullstocks/", bullStocks.getStringExtra("url"));
    }

    @Test
    public void aPushedMessageTurnsTheRedPointOnUntilItsNotificationIsOpened() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The badge is found as child 1 of rg_bottom's parent, so a change to that layout's child
        // order breaks this lookup.
        Badge redPoint = (Badge) ((ViewGroup) activity.findViewById(R.id.rg_bottom).getParent()).getChildAt(1);
        assertEquals(0, redPoint.getBadgeNumber());

        String message = "{\"extra\":{\"title\":\"开盘提醒\",\"content\":\"今日直播九点开始\","
                + "\"optionMap\":{\"url\":\"/live/today\"}}}";
        // deliver must accept the message, after which exactly one file sits in the pushService
        // directory.
        assertTrue(PushManager.getInstance().deliver(activity, message.getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, activity.getDir("pushService", Context.MODE_PRIVATE).list().length);
        // The point counts as lit at badge number -1 and as cleared at 0, as the two waits check.
        Wait.until(() -> redPoint.getBadgeNumber() == -1);

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent is unwrapped to the intent it holds, which carries the
        // message title as __title.
        Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("开盘提醒", opened.getStringExtra("__title"));
        // Starting SchemeFilterActivity with that intent stands for opening the notification,
        // after which the point must clear.
        Robolectric.buildActivity(SchemeFilterActivity.class, opened).setup();
        Wait.until(() -> redPoint.getBadgeNumber() == 0);
    }
}
