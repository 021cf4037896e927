/*
 * Logs user 10002 in against the servers StandIns starts. It then routes
 * /aidiagnosisstock/600519sh through ARouter, builds DiagnosisDetailActivity from the intent that
 * route started, and checks the web view loads the matching page on the local web server.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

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
public class DiagnosisDetailActivityTest {

    @Test
    public void theDiagnosisOfAStockOpensForAUserWithWeChatBound() throws Exception {
        StandIns.start();
        StandIns.rebindRouter();
        Application app = RuntimeEnvironment.getApplication();
        // 张三 has added the sales' WeChat
        Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));

        ARouter.getInstance().build(Uri.parse("/aidiagnosisstock/600519sh")).navigation(app);
        // Wait.nextStarted hands over the intent ARouter launched, so the activity sees the same
        // path and extras a real navigation gives it.
        DiagnosisDetailActivity activity = Robolectric.buildActivity(DiagnosisDetailActivity.class, Wait.nextStarted()).setup().get();
        // The web view may be added after setup returns, so the test waits for it before reading
        // its URL.
        Wait.until(() -> activity.findViewById(R.id.web_x5) != null);
        assertEquals("http://127.0.0.1:18080/web/aidiagnosisstock/600519sh", ((WebView) activity.findViewById(R.id.web_x5)).getUrl());
    }
}
