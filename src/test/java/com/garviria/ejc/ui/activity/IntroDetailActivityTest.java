/*
 * Opens a teacher's intro through the /specialtopic/ route with type ip and id 1001 for logged-in
 * user 10002. It checks that the web view's URL carries the user's token and the id, and that the
 * back button finishes the activity.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;
import com.tencent.smtt.sdk.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroDetailActivityTest {

    @Test
    public void aTeachersIntroOpensWithTheUsersTokenAndGoesBack() throws Exception {
        StandIns.start();
        StandIns.rebindRouter();
        Application app = RuntimeEnvironment.getApplication();
        // The returned user is kept for its token, which the expected URL must contain.
        User user = Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));

        // as the home tab's golden teachers open it the first time
        ARouter.getInstance().build("/specialtopic/").withString("type", "ip").withString("id", "1001").navigation(app);
        IntroDetailActivity activity = Robolectric.buildActivity(IntroDetailActivity.class, Wait.nextStarted()).setup().get();
        Wait.until(() -> activity.findViewById(R.id.web_x5) != null);
        // The URL joins the static-page path for type ip and id 1001 with xgt_token and id query
        // parameters; with a token abc it would end in ?xgt_token=abc&id=1001.
        assertEquals("http://127.0.0.1:18080/web/xgt/static-page/ip/1001/index.html?xgt_token=" + user.getToken() + "&id=1001",
                ((WebView) activity.findViewById(R.id.web_x5)).getUrl());

        activity.findViewById(R.id.tv_back).performClick();
        // The click handler finishes at once, so no wait is needed.
        assertTrue(activity.isFinishing());
    }
}
