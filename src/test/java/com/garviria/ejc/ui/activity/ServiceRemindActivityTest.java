package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garviria.ejc.R;
import com.garviria.ejc.Wait;
import com.garviria.ejc.bean.ServiceRemindInfo;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import q.rorbin.badgeview.Badge;

@RunWith(RobolectricTestRunner.class)
public class ServiceRemindActivityTest {

    @Test
    public void pushedMessagesAreListedNewestFirstAndATapOpensOneAndMarksItRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        deliver(app, "开盘提醒", "/live/open");
        // The pause keeps the two deliveries apart in time, so the second one is unambiguously the
        // newer when the list orders them newest first.
        Thread.sleep(5);
        deliver(app, "收盘提醒", "/live/close");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Badge redPoint = (Badge) ((ViewGroup) main.get().findViewById(R.id.rg_bottom).getParent()).getChildAt(1);
        // A badge number of -1 is a dot with no number, which marks unread messages; the 0 waited
        // for at the end hides it.
        Wait.until(() -> redPoint.getBadgeNumber() == -1);
        // The main screen is paused here so that resuming it later makes it look at the read state
        // again.
        main.pause();

        ServiceRemindActivity activity = Robolectric.buildActivity(ServiceRemindActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_service_remind);
        Wait.until(() -> {
            // The main looper is run inside the wait, because the adapter's updates and the layout
            // are posted to it and nothing else runs them here.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // A holder at position 1 means both messages are bound.
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        ServiceRemindInfo newest = activity.getServiceRemindAdapter().getData().get(0);
        assertEquals("收盘提醒", newest.getTitle());
        // a file of the same name among the app's own files is not the message's
        File namesake = new File(app.getFilesDir(), new File(newest.getOriginFileName()).getName());
        Files.write(namesake.toPath(), "other".getBytes(StandardCharsets.UTF_8));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeFilterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("/live/close"), opened.getParcelableExtra("scheme_uri"));
        File file = new File(newest.getOriginFileName());
        // The read flag is written to the message's own file in the background, so the file is
        // polled instead of read once.
        Wait.until(() -> read(file).contains("\"_hasRead\":true"));
        assertTrue(namesake.exists());

        // once both are read, the red point goes when the main screen shows again
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        File older = new File(activity.getServiceRemindAdapter().getData().get(1).getOriginFileName());
        Wait.until(() -> read(older).contains("\"_hasRead\":true"));
        main.resume();
        Wait.until(() -> redPoint.getBadgeNumber() == 0);
    }

    private static void deliver(Context context, String title, String url) {
        // The JSON is built by concatenation, so a title or url holding a quote or backslash would
        // break it.
        String message = "{\"extra\":{\"title\":\"" + title + "\",\"content\":\"" + title + "内容\","
                + "\"optionMap\":{\"url\":\"" + url + "\"}}}";
        assertTrue(PushManager.getInstance().deliver(context, message.getBytes(StandardCharsets.UTF_8)));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An unreadable file counts as empty, so a poll keeps waiting instead of failing.
            return "";
        }
    }

    @Test
    public void aStoredMessageWithoutLinkOptionsIsReadWithAnEmptyLink() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "message.json");
        Files.write(file.toPath(), "{\"extra\":{\"title\":\"公告\",\"content\":\"本周休市\"}}".getBytes(StandardCharsets.UTF_8));
        ServiceRemindInfo info = ServiceRemindParser.INSTANCE.apply(file);
        assertEquals("公告", info.getTitle());
        // With no optionMap, the link comes back as "" and not null.
        assertEquals("", info.getUrl());
    }
}
