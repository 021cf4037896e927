/*
 * Drives the main-line report detail screen under Robolectric. An ARouter navigation records a
 * start Intent, `Wait.nextStarted()` hands it to Robolectric to build the activity, and the test
 * then waits for the adapter's footer before checking the image list, the footer picture and a tap
 * into the image pager.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainLineDetailActivityTest {

    @Test
    public void aReportShowsItsFreeImagesThenTheTopThirdOfItsFirstPaidImage() throws Exception {
        StandIns.start();
        // Navigation comes only after both StandIns calls. Every test in these files that
        // navigates keeps that order.
        StandIns.rebindRouter();
        Application app = RuntimeEnvironment.getApplication();
        // report 602 of main line 502 is free, so its paid images come too
        ARouter.getInstance().build(Uri.parse("/mainline/detail?id=502&reportId=602")).navigation(app);
        MainLineDetailActivity activity = Robolectric.buildActivity(MainLineDetailActivity.class, Wait.nextStarted()).setup().get();

        // The wait is on the footer, not the data. The single free URL is therefore checked only
        // once the footer with the paid-image preview is in place.
        Wait.until(() -> activity.getAdapter().getFooterLayoutCount() == 1);
        assertEquals(Collections.singletonList("http://127.0.0.1:18080/web/img/report-602-1.png"), activity.getAdapter().getData());
        RecyclerView list = activity.findViewById(R.id.rv_report);
        // Measuring and laying out by hand at a fixed 1080x4000 makes the rows exist as child
        // views before position 0 and the footer image are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the stand-in's pictures are 360x480
        Bitmap foot = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_look_little)).getDrawable()).getBitmap();
        // Worked numbers: the footer shows the top third of a 360x480 picture. The width stays 360
        // and the height is 480 / 3 = 160.
        assertEquals(360, foot.getWidth());
        assertEquals(160, foot.getHeight());

        // a tap on a free image opens it in the image pager
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts the pager through the same recorded-Intent path. Its extras are position
        // 0 and the adapter's full list of free URLs.
        Intent pager = Wait.nextStarted();
        assertEquals("com.garviria.ejc.ui.activity.ImagePagerActivity", pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("position", -1));
        assertEquals(activity.getAdapter().getData(), pager.getStringArrayListExtra("img_urls"));
    }
}
