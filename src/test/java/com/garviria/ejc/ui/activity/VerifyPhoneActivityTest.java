/*
 * Binds a phone number through the verify screen. After a code is requested, the code the API
 * server recorded for the number is fetched with `ApiServer.smsCode`, first entered with its sixth
 * character altered to force a failure, then entered as sent. The failed submit must clear the
 * code box, show a toast and leave the screen open. The good one must finish it with RESULT_OK and
 * put the phone into the current user's attrs.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.bean.User;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {

    @Test
    public void aWrongCodeFailsAndTheSentCodeBindsThePhone() throws Exception {
        StandIns.start();
        // a user that no other test needs without a phone: the binding stays for the server's life
        Wait.loggedIn(AccountKt.login(User.Companion, "wx-10006", "all", false));
        // The activity is built directly by Robolectric, with no Intent or route.
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText code = activity.findViewById(R.id.et_vertify);
        Button getCode = activity.findViewById(R.id.btn_code);

        phone.setText("13900000003");
        getCode.performClick();
        // the countdown shows once the code is sent
        Wait.until(() -> getCode.getText().toString().endsWith("S"));
        String sent = ApiServer.smsCode("13900000003");
        // Keeps the first five characters and swaps the sixth: '0' becomes '1' and anything else
        // becomes '0', so the entry always differs from the sent code. For example, 123450 becomes
        // 123451 and 123456 becomes 123450.
        code.setText(sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));
        activity.findViewById(R.id.btn_submit).performClick();
        // An emptied code field signals that the rejection has been handled. The toast and
        // `isFinishing` checks come after it.
        Wait.until(() -> code.getText().length() == 0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        code.setText(sent);
        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900000003", AccountKt.getCurrentUser(User.Companion).getAttrs().getPhone());
    }
}
