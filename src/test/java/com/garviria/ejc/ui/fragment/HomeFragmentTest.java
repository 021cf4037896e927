/*
 * Drives MainActivity under Robolectric after StandIns.start() and a login, then checks what the
 * home tab renders and where its clicks lead. @Before waits until the quote socket reports
 * connected, because the index row and the teachers' unread markers are fed through it. @After
 * clears UserHolder so the next test starts logged out. Feed checks go through feedOnceLoaded,
 * which polls until two course titles are bound, and texts, which reads one TextView id from each
 * attached row. The last test has no assertion and fails only if the main looper throws after the
 * home fragment is removed.
 */
package com.garviria.ejc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.business.UserHolder;
import com.garviria.ejc.network.RetrofitManagerTest;
import com.garviria.ejc.ui.activity.AllFeedsOpinionActivity;
import com.garviria.ejc.ui.activity.CommunityArticleActivity;
import com.garviria.ejc.ui.activity.MainActivity;
import com.dx168.gbquote.QuoteProvider;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The home tab as MainActivity shows it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void logIn() throws Exception {
        StandIns.start();
        // logging in connects the quote socket
        RetrofitManagerTest.logIn();
        // Blocks until the QuoteProvider singleton's socket is connected, so the quote-driven
        // views checked by the tests can receive data.
        Wait.until(() -> QuoteProvider.getInstance().getSocketConnection().isConnected());
    }

    @After
    public void logOut() {
        // UserHolder is a process-wide singleton (INSTANCE), so clearing it keeps one test's login
        // from leaking into the next.
        UserHolder.INSTANCE.setUser(null);
    }

    /**
     * Reads only the rows currently attached as children, not every adapter item, so the result
     * can be shorter than getItemCount(); rows without the id are skipped.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static RecyclerView feedOnceLoaded(MainActivity activity) throws InterruptedException {
        RecyclerView feed = activity.findViewById(R.id.rv);
        // Two bound titles mean the feed response has arrived and both rows are laid out; the
        // first test then expects exactly these two.
        Wait.until(() -> texts(feed, R.id.tv_course_name).size() == 2);
        return feed;
    }

    @Test
    public void showsBannerLessonsTeachersIndexQuotesAndTheFirstOpinionTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feedOnceLoaded(activity);
        // the pre-opinion feed, newest first
        assertEquals(List.of("盘前：关注量能", "盘前：白酒分化"), texts(feed, R.id.tv_course_name));

        // The Banner's first child is its ViewPager, and the check is on the adapter's count
        // rather than on the pages on screen.
        ViewPager banner = (ViewPager) ((Banner) activity.findViewById(R.id.view_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // the open lessons only, their live state by the clock
        RecyclerView lessons = activity.findViewById(R.id.rv_open_lessons);
        assertEquals(3, lessons.getAdapter().getItemCount());
        assertTrue(texts(lessons, R.id.tv_status).contains("直播中"));
        // the teachers that have a fan group, with the rooms' unread counts from the quote socket
        RecyclerView teachers = activity.findViewById(R.id.rv_teachers);
        assertEquals(List.of("李明", "王芳"), texts(teachers, R.id.tv_name));
        // The first teacher's red dot appears only after the socket reports unread counts, so it
        // is waited for rather than asserted at once.
        Wait.until(() -> teachers.getChildAt(0).findViewById(R.id.tv_circle_red).getVisibility() == View.VISIBLE);
        // the index row with live quotes
        TextView shIndex = activity.findViewById(R.id.gif_sh_index).findViewById(R.id.tv_price);
        // "--.--" is the price text before any quote has arrived, so any other text shows a live
        // quote reached the row.
        Wait.until(() -> !"--.--".contentEquals(shIndex.getText()));

        activity.findViewById(R.id.tv_more).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity pops the intent the shadow application recorded, so the tv_more
        // click must start AllFeedsOpinionActivity itself.
        assertEquals(AllFeedsOpinionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFeedItemOpensItsArticleWithTheContentAndComments() throws Exception {
        // The router is rebound before MainActivity is built; the feed click below is expected to
        // start an activity that Wait.nextStarted then returns.
        StandIns.rebindRouter();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        feedOnceLoaded(activity).getChildAt(0).performClick();
        Intent opened = Wait.nextStarted();
        assertEquals("3001", opened.getStringExtra("subjectId"));

        CommunityArticleActivity article = Robolectric.buildActivity(CommunityArticleActivity.class, opened).setup().get();
        // The SDK WebView wraps a platform android.webkit.WebView, returned by getView(), and the
        // Robolectric shadow of that inner view records loadDataWithBaseURL calls.
        android.webkit.WebView content = (android.webkit.WebView) ((WebView) article.findViewById(R.id.web_view_content)).getView();
        Wait.until(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("隔夜外盘平稳"));
        RecyclerView detail = article.findViewById(R.id.rv_article_detail);
        assertEquals("盘前：关注量能", ((TextView) detail.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // a reply names its target in the target's colour
        Wait.until(() -> article.findViewById(R.id.tv_list_comment) != null);
        Spanned reply = (Spanned) ((TextView) article.findViewById(R.id.tv_list_comment)).getText();
        assertEquals("李明回复李四：不客气，注意控制仓位。", reply.toString());
        // Characters 4 to 6 hold the reply target's name. Exactly one ForegroundColorSpan must
        // start at 4 and end at 6, so the colour covers neither the verb before it nor the colon
        // after it.
        ForegroundColorSpan[] target = reply.getSpans(4, 6, ForegroundColorSpan.class);
        assertEquals(1, target.length);
        assertEquals(4, reply.getSpanStart(target[0]));
        assertEquals(6, reply.getSpanEnd(target[0]));
    }

    @Test
    public void aRemovedHomeTabTakesNoMoreQuotes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView shIndex = activity.findViewById(R.id.gif_sh_index).findViewById(R.id.tv_price);
        Wait.until(() -> !"--.--".contentEquals(shIndex.getText()));
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_home));
        // commitNow removes the fragment synchronously, so its view is torn down before the loop
        // starts.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // the index moves every second: a listener left behind would draw on the view that is gone
        for (int i = 0; i < 25; i++) {
            // Twenty-five real 100 ms sleeps give about 2.5 s, which spans at least two of the
            // once-a-second index updates. Idling the main looper after each sleep runs whatever
            // those updates posted.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
