/*
 * Creates the debug tag file on external storage, builds DebugToolActivity, and idles its list
 * until the row at position 3 is bound. It then checks that row's label, clicks it, re-runs
 * ConfigCenter init and reads the current environment back.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garviria.ejc.R;
import com.garviria.ejc.Wait;
import com.garviria.ejc.utils.ConfigCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DebugToolActivityTest {

    @Test
    public void aChosenEnvironmentIsTheOneOfTheNextStartInDebugMode() throws Exception {
        // The tag file is created before the activity is built; parent directories are made first
        // because createNewFile throws when its folder does not exist.
        File tag = new File(Environment.getExternalStorageDirectory(), "garviria_debug_tag");
        tag.getParentFile().mkdirs();
        tag.createNewFile();
        DebugToolActivity activity = Robolectric.buildActivity(DebugToolActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_debug_tool);
        // Each poll idles the main looper for 20 ms so posted layout and bind work runs before row
        // 3 is looked up again.
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return rows.findViewHolderForAdapterPosition(3) != null;
        });
        TextView release = (TextView) rows.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("切换到 release 环境", release.getText().toString());

        release.performClick();
        // init runs again before the read, so the assertion checks what a fresh initialization
        // picks up rather than a value held from before the click.
        ConfigCenter.INSTANCE.init();
        assertEquals(ConfigCenter.ENV_QA, ConfigCenter.INSTANCE.getCurrentEnv());
    }
}
