/*
 * Covers both sign-in paths of LoginActivity against the servers StandIns starts. The WeChat test
 * registers a WeChat package, waits out the entrance animation and taps the WeChat button.
 * WeChat.signIn then answers through WXEntryActivity, and the test checks the stored user and the
 * move to MainActivity. The phone test opens LoginByPhoneActivity for a result, requests an SMS
 * code, submits a wrong and then the right code, and hands the result back to the login screen.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.wxapi.WXEntryActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import standin.ApiServer;
import standin.WeChat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void weChatSignInStoresTheUserAndReturnsToMain() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // A package named com.tencent.mm with one signature is registered so the login screen
        // finds WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // EXTRA_JUMP_TO_MAIN makes the screen start MainActivity after login, which the last
        // assertion checks.
        Intent start = new Intent(app, LoginActivity.class).putExtra("EXTRA_JUMP_TO_MAIN", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();

        // the entrance animation shows iv1, then iv2, then iv3
        Wait.until(() -> {
            // Each poll advances the looper 100 ms so the animation steps run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return login.findViewById(R.id.iv3).getVisibility() == View.VISIBLE;
        });

        login.findViewById(R.id.tv_wechat_login).performClick();
        // WeChat signs in the account of this code (a user of the API stand-in) and answers
        WeChat.signIn(app, "wx-10003");
        // The next started intent is WeChat's answer; building WXEntryActivity from it runs the
        // callback that completes the login.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        Wait.until(login::isFinishing);
        // The user is checked both in memory and in the Hawk store under SP_EJC_USER_INFO.
        assertEquals("10003", AccountKt.getCurrentUser(User.Companion).getId());
        assertEquals("10003", ((User) Hawk.get(AccountKt.SP_EJC_USER_INFO)).getId());
        // getNextStartedActivity removes what it returns; WeChat's answer was taken above, so this
        // one is the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneSignInWithAnSmsCodeStoresTheUser() throws Exception {
        StandIns.start();
        StandIns.rebindRouter();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_phone_login).performClick();
        // The phone screen is started for a result, and its request intent is kept so the result
        // can be handed back later.
        Wait.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent byPhone = shadowOf(login).getNextStartedActivityForResult().intent;

        LoginByPhoneActivity phone = Robolectric.buildActivity(LoginByPhoneActivity.class, byPhone).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000002");
        // The code held before the tap lets the wait tell when a new code is issued, since the
        // server may already hold one for this number.
        String earlier = ApiServer.smsCode("13800000002");
        phone.findViewById(R.id.tv_get_code).performClick();
        Wait.until(() -> !Objects.equals(earlier, ApiServer.smsCode("13800000002")));
        // a wrong code shows the failure and the screen stays
        ((EditText) phone.findViewById(R.id.et_code)).setText("wrong");
        phone.findViewById(R.id.tv_submit).performClick();
        // A wrong code shows the toast 网络繁忙，请检查网络连接 and leaves the screen open.
        Wait.until(() -> "网络繁忙，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        ((EditText) phone.findViewById(R.id.et_code)).setText(ApiServer.smsCode("13800000002"));
        phone.findViewById(R.id.tv_submit).performClick();
        Wait.until(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // The user stored by phone login is 10002, the account bound to 13800000002.
        assertEquals("10002", ((User) Hawk.get(AccountKt.SP_EJC_USER_INFO)).getId());

        // Handing RESULT_OK back to the login screen must finish it.
        shadowOf(login).receiveResult(byPhone, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }
}
