/*
 * Launches AllFeedsOpinionActivity under Robolectric against the local API server and drives its
 * teacher chooser by clicking rows of rv_teachers. After each click it reads the feed adapter's
 * data to see whose articles are listed. Each step polls with Wait.until, which runs the main
 * looper, since loads finish on other threads.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.bean.CommunityArticle;
import com.garviria.ejc.bean.InfoStreamBean;
import com.garviria.ejc.ui.adapter.FeedOpinionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** All opinions, filtered by the teacher chooser, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AllFeedsOpinionActivityTest {

    /** The teacher of each article in the feed. */
    private static List<String> teachersOf(RecyclerView feed) {
        // Reads the adapter's data rather than its views, so items off screen count too; items
        // whose body is not a CommunityArticle are skipped.
        List<String> names = new ArrayList<>();
        for (InfoStreamBean item : ((FeedOpinionAdapter) feed.getAdapter()).getData()) {
            if (item.getBody() instanceof CommunityArticle) {
                names.add(((CommunityArticle) item.getBody()).getTeacher().getNickname());
            }
        }
        return names;
    }

    @Test
    public void theTeacherChooserFiltersTheFeed() throws Exception {
        StandIns.start();
        AllFeedsOpinionActivity activity = Robolectric.buildActivity(AllFeedsOpinionActivity.class).setup().get();
        RecyclerView teachers = activity.findViewById(R.id.rv_teachers);
        RecyclerView feed = activity.findViewById(R.id.rv);
        // Waits for three chooser rows and the first feed load before clicking, otherwise the
        // clicks could hit missing rows or race the initial load.
        Wait.until(() -> teachers.getChildCount() == 3 && teachersOf(feed).contains("李明"));
        // Row 0 is the option that shows every teacher.
        assertEquals("全部", ((TextView) teachers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Row 2 picks one teacher: the feed must then hold exactly her two articles.
        teachers.getChildAt(2).performClick();
        Wait.until(() -> teachersOf(feed).equals(List.of("王芳", "王芳")));
        // Clicking row 0 again restores the unfiltered feed.
        teachers.getChildAt(0).performClick();
        Wait.until(() -> teachersOf(feed).contains("李明"));
    }
}
