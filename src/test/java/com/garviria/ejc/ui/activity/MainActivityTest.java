package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garviria.ejc.R;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bootsToTheBottomBarAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        RadioGroup tabs = activity.findViewById(R.id.rg_bottom);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertEquals(R.id.rb_home, activity.getCurrentTabId());
        // the posted MainActivityPushInitRunnable started push
        assertNotNull(PushManager.getInstance().getClientid(activity));
        assertTrue(activity.isPushServiceRunning());

        ((RadioButton) activity.findViewById(R.id.rb_profile)).performClick();
        assertEquals(R.id.rb_profile, activity.getCurrentTabId());
    }
}
