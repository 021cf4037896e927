/*
 * Goes from the feedback reason list to the complaint form. The menu is idled until its first
 * reason row binds, and clicking that row starts FeedbackActivity with the reason. The form is
 * then submitted once empty, which must show a toast and keep it open, and once with a
 * description, which must finish it with RESULT_OK and a success toast.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void aReasonOpensTheFormWhichSendsTheComplaintOnceItHasADescription() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        FeedbackMenuActivity menu = Robolectric.buildActivity(FeedbackMenuActivity.class).setup().get();
        RecyclerView reasons = menu.findViewById(R.id.rv_feedback_menu);
        // Each poll idles the main looper 20 ms so the reasons can arrive and bind.
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // the footer comes first, the reasons once they arrive
            RecyclerView.ViewHolder first = reasons.findViewHolderForAdapterPosition(0);
            // Position 0 holds the footer until the reasons load, so the wait ends only when the
            // holder there has an stv view, which the footer lacks.
            return first != null && first.itemView.findViewById(R.id.stv) != null;
        });
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stv).performClick();
        // The started intent is fed into the form so it receives the reason extra.
        Intent detail = Wait.nextStarted();
        // the reasons come by priority
        assertEquals("广告骚扰", detail.getStringExtra("reason"));
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, detail).setup().get();

        form.findViewById(R.id.tv_submit).performClick();
        // The toast may come after a post, so the latest toast is awaited before it is compared.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择举报类型并填写描述", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_description)).setText("直播中承诺收益");
        form.findViewById(R.id.tv_submit).performClick();
        // Finishing follows the server's answer, so it is polled rather than checked at once.
        Wait.until(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
