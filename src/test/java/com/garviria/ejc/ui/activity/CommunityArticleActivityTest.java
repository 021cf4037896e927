/*
 * Opens CommunityArticleActivity with subjectId and needVerifyPhone extras against the local API
 * server, logged in through RetrofitManagerTest.logIn or with a user set directly. It checks the
 * like count, the comment reply flow, the WeChat gate for a user without WeChat bound, and an
 * article with its optional fields missing. @After clears the user held in UserHolder so a login
 * does not carry into the next test. Likes are stored by the server across tests in the JVM, so
 * each like test unlikes again to leave the count at 5.
 */
package com.garviria.ejc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garviria.ejc.R;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.bean.CommunityArticle;
import com.garviria.ejc.business.UserHolder;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.model.bean.UserAttrs;
import com.garviria.ejc.network.RetrofitManagerTest;
import com.garviria.ejc.ui.dialog.AddWeChatDialog;
import com.garviria.ejc.ui.fragment.VerboseDetailFragment;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The article page and its WeChat gate, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityArticleActivityTest {

    @Before
    public void startServers() {
        StandIns.start();
    }

    @After
    public void logOut() {
        // Clears the singleton's user, logging out before the next test.
        UserHolder.INSTANCE.setUser(null);
    }

    /**
     * setup runs the activity through create, start and resume, so its loads begin before the test
     * polls.
     */
    private static CommunityArticleActivity open(String subjectId, boolean needVerifyPhone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityArticleActivity.class)
                .putExtra("subjectId", subjectId)
                .putExtra("needVerifyPhone", needVerifyPhone);
        return Robolectric.buildActivity(CommunityArticleActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView content(CommunityArticleActivity article) {
        // The layout holds the wrapping WebView; getView gives the platform
        // android.webkit.WebView, whose Robolectric shadow records loadDataWithBaseURL.
        return (android.webkit.WebView) ((WebView) article.findViewById(R.id.web_view_content)).getView();
    }

    @Test
    public void aUserWithWeChatBoundReadsTheWholeArticleAndLikesAndUnlikesIt() throws Exception {
        RetrofitManagerTest.logIn();
        // needVerifyPhone is true, but the logged-in user has WeChat bound, so the whole article
        // is shown.
        CommunityArticleActivity article = open("3002", true);
        TextView like = article.findViewById(R.id.community_bottom_like);
        Wait.until(() -> "5".contentEquals(like.getText()));
        // The full article HTML was loaded into the WebView.
        assertTrue(shadowOf(content(article)).getLastLoadDataWithBaseURL().data.contains("资金回流银行板块"));

        like.performClick();
        Wait.until(() -> "6".contentEquals(like.getText()));
        // the server counts it: the page opened again shows it
        TextView again = open("3002", false).findViewById(R.id.community_bottom_like);
        Wait.until(() -> "6".contentEquals(again.getText()));

        like.performClick();
        // Unliking returns to 5 and leaves the server at the starting count for other tests.
        Wait.until(() -> "5".contentEquals(like.getText()));
    }

    @Test
    public void aReplyToACommentIsSentAndTheCommentsReload() throws Exception {
        RetrofitManagerTest.logIn();
        // Rebinds ARouter to this test's Application before the page navigates.
        StandIns.rebindRouter();
        CommunityArticleActivity article = open("3001", false);
        RecyclerView comments = article.findViewById(R.id.rv_article_detail);
        Wait.until(() -> shown(comments).contains("谢谢老师的分析！"));
        // the headers' row comes first, then the comments
        comments.getChildAt(1).performClick();
        // Clicking a comment starts CommentActivity for a result; the wait catches it, and its
        // intent is taken.
        Wait.until(() -> shadowOf(article).peekNextStartedActivityForResult() != null);
        Intent write = shadowOf(article).getNextStartedActivityForResult().intent;

        // Built from the captured intent, so it gets the extras the article passed.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText("仓位已经减了一半");
        comment.findViewById(R.id.tv_submit).performClick();
        // The comment screen finishes after submitting, with RESULT_OK.
        Wait.until(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        // Robolectric does not deliver the result back by itself; this hands it to the article,
        // which then reloads its comments.
        shadowOf(article).receiveResult(write, Activity.RESULT_OK, null);
        Wait.until(() -> shown(comments).contains("仓位已经减了一半"));
    }

    /**
     * Flattens texts depth-first, one per line; a view that is neither a TextView nor a ViewGroup
     * adds an empty string, since the loop condition is false at once.
     */
    private static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void theGateShowsOnlyThePreviewToAUserWithoutWeChatBound() throws Exception {
        // A user with empty attrs, set directly without a server login.
        UserHolder.INSTANCE.setUser(new User("10003", "李四", "", "NORMAL", new UserAttrs(), null, 0));
        CommunityArticleActivity article = open("3001", true);
        TextView preview = article.findViewById(R.id.tv_content);
        Wait.until(() -> preview.getText().length() > 0);
        // Only the preview text reaches tv_content.
        assertEquals("隔夜外盘平稳，今日指数有望小幅高开，关注量能变化。", preview.getText().toString().trim());
        // Null shows no article HTML was loaded into the WebView.
        assertNull(shadowOf(content(article)).getLastLoadDataWithBaseURL());

        View verify = article.findViewById(R.id.ll_verify_phone);
        assertEquals(View.VISIBLE, verify.getVisibility());
        verify.performClick();
        // Clicking the verify row opens an AddWeChatDialog and shows it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddWeChatDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anArticleWithoutTeacherMetricsOrLikeRecordShowsAndIsLikedAndUnliked() throws Exception {
        RetrofitManagerTest.logIn();
        CommunityArticleActivity article = open("3002", false);
        TextView like = article.findViewById(R.id.community_bottom_like);
        Wait.until(() -> "5".contentEquals(like.getText()));
        VerboseDetailFragment page = (VerboseDetailFragment) article.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Only id and author: the teacher, metrics and like record stay null after Gson parses it.
        CommunityArticle bare = new Gson().fromJson("{\"id\":3002,\"author\":{\"id\":\"10004\",\"nickname\":\"王芳\",\"avatar\":\"\"}}", CommunityArticle.class);
        // Binding the bare article must not fail on the missing fields; the header row shows the
        // author's name.
        page.setVerboseView(bare);
        RecyclerView detail = article.findViewById(R.id.rv_article_detail);
        assertEquals("王芳", ((TextView) detail.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Binds the like button to the bare article, so clicks update bare.getLike, which is null
        // until the first like.
        page.setCommonViewData(bare);
        like.performClick();
        Wait.until(() -> bare.getLike() != null && bare.getLike().isLiked());
        // Unlikes again to leave the server's count as it was.
        like.performClick();
        Wait.until(() -> !bare.getLike().isLiked());
    }
}
