/*
 * Logs user 10002 in, opens GetWelFareActivity for fan group 1001 and taps join. It checks that a
 * VIEW intent for the district WeChat link is started and that the add-WeChat dialog ends up
 * hidden.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetWelFareActivityTest {

    @Test
    public void joiningOpensTheWeChatLinkOfTheUsersDistrict() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // 张三 belongs to the SHENZHEN organization; the contact method is "auto", a WeChat link
        Wait.loggedIn(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
        // Both extras are passed directly, the way a caller starting the screen would pass them.
        Intent start = new Intent(app, GetWelFareActivity.class).putExtra("fansGroupId", "1001").putExtra("fansGroupName", "价值投资群");
        GetWelFareActivity activity = Robolectric.buildActivity(GetWelFareActivity.class, start).setup().get();

        activity.findViewById(R.id.tv_join).performClick();
        // The link intent is the next one started after the tap; its data is the link for this
        // account's organization.
        Intent link = Wait.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("weixin://ejc/shenzhen"), link.getData());
        // The dialog closes after the link starts, so its state is polled.
        Wait.until(() -> !activity.getAddWeChatDialog().isShowing());
    }
}
