/*
 * Checks the profile tab of MainActivity: the signed-in user's name, the unread marker raised by a
 * push message delivered before the activity exists, the device binding on the push service, and
 * logout through the exit button. The second test runs without logging in and uses a message with
 * no optionMap, then destroys the activity to check that the profile fragment leaves the default
 * EventBus. Both tests look the fragment up by the tag String.valueOf(R.id.rb_profile) and wait
 * until it exists after the radio-button click.
 */
package com.garviria.ejc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.model.bean.XpushResp;
import com.garviria.ejc.network.RetrofitManager;
import com.garviria.ejc.ui.activity.LoginActivity;
import com.garviria.ejc.ui.activity.MainActivity;
import com.igexin.sdk.PushManager;
import com.orhanobut.hawk.Hawk;

import io.reactivex.subscribers.TestSubscriber;

import org.greenrobot.eventbus.EventBus;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void theProfileShowsTheUserAndAnUnreadMessageAndExitLogsOut() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // Blocks until the username login for account 10002 completes, so the current user is set
        // before MainActivity builds the profile.
        Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), true));
        PushManager.getInstance().initialize(app);
        String message = "{\"extra\":{\"title\":\"开盘提醒\",\"content\":\"九点开播\",\"optionMap\":{\"url\":\"/live/today\"}}}";
        // The message is delivered before MainActivity is built, so the red dot must come from the
        // stored message, not from a live event.
        PushManager.getInstance().deliver(app, message.getBytes(StandardCharsets.UTF_8));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((RadioButton) main.findViewById(R.id.rb_profile)).performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_profile)) != null);
        View profile = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_profile)).getView();
        assertEquals("张三", ((TextView) profile.findViewById(R.id.iv_user_name)).getText().toString());
        // The marker is set once the stored unread message has been read, so it is awaited rather
        // than asserted immediately.
        Wait.until(() -> profile.findViewById(R.id.tv_circle_red).getVisibility() == View.VISIBLE);

        // signed in with push running, this device is bound to the user: the unbind finds it
        TestSubscriber<XpushResp> unbind = RetrofitManager.INSTANCE.getModel().unBindGeTui("10002", PushManager.getInstance().getClientid(app)).test();
        // test() subscribes at once, and valueCount() turns positive when the response arrives on
        // whatever thread the service uses.
        Wait.until(() -> unbind.valueCount() > 0);
        assertEquals(Integer.valueOf(XpushResp.CODE_SUCCESS), unbind.values().get(0).getCode());

        profile.findViewById(R.id.tv_exit).performClick();
        // The exit click must, synchronously, clear the in-memory user, drop the copy Hawk stores
        // under SP_EJC_USER_INFO, and finish MainActivity.
        assertNull(AccountKt.getCurrentUser(User.Companion));
        assertNull(Hawk.get(AccountKt.SP_EJC_USER_INFO));
        assertTrue(main.isFinishing());
        // The next started intent must be LoginActivity, carrying EXTRA_JUMP_TO_MAIN set to true.
        Intent next = Wait.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_JUMP_TO_MAIN", false));
    }

    @Test
    public void aStoredMessageWithoutLinkOptionsCountsAsUnread() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        // This message carries a title and content but no optionMap, unlike the first test's
        // message, and the unread marker must still appear.
        PushManager.getInstance().deliver(app, "{\"extra\":{\"title\":\"公告\",\"content\":\"本周休市\"}}".getBytes(StandardCharsets.UTF_8));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        ((RadioButton) main.get().findViewById(R.id.rb_profile)).performClick();
        Wait.until(() -> main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_profile)) != null);
        Fragment profile = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_profile));
        Wait.until(() -> profile.getView().findViewById(R.id.tv_circle_red).getVisibility() == View.VISIBLE);
        // Driving the controller through pause, stop and destroy runs the fragment's lifecycle
        // callbacks. A registration left after them would keep the destroyed fragment reachable
        // from the bus.
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(profile));
    }
}
