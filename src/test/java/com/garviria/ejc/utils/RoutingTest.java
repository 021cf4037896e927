/*
 * Exercises ARouter navigation in the app. It covers a path with a variable reaching
 * CommunityArticleActivity, the interceptor chain deciding per user whether a route goes on, and a
 * path no activity serves falling back to WebActivity with the user's token. Tests set the shared
 * UserHolder directly and @After clears it. open reads the recorded intent right after navigation
 * returns, with no wait, while the variable-path test waits with Wait.nextStarted because
 * interceptors run on ARouter's threads.
 */
package com.garviria.ejc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garviria.ejc.R;
import com.garviria.ejc.Wait;
import com.garviria.ejc.base.WebActivity;
import com.garviria.ejc.business.UserHolder;
import com.garviria.ejc.model.bean.User;
import com.garviria.ejc.model.bean.UserAttrs;
import com.garviria.ejc.ui.activity.CommunityArticleActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @After
    public void logOut() {
        UserHolder.INSTANCE.setUser(null);
    }

    private static Intent open(Application app, String uri) {
        ARouter.getInstance().build(Uri.parse(uri)).navigation(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPathWithAVariableReachesItsActivityWithTheVariableInjected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(Uri.parse("/communities/article/a100")).navigation(app);
        // the interceptors run first, on ARouter's own threads
        Intent article = Wait.nextStarted();
        assertEquals(CommunityArticleActivity.class.getName(), article.getComponent().getClassName());
        // Only create() runs before getSubjectId is read, so the path variable a100 must already
        // be injected by the end of onCreate.
        assertEquals("a100", Robolectric.buildActivity(CommunityArticleActivity.class, article).create().get().getSubjectId());
    }

    /** Runs the app's interceptors, as ARouter does before each routed page, and waits for this path's outcome. */
    private static String intercept(String path) throws InterruptedException {
        // The interceptor service is itself fetched through ARouter by its path and cast to
        // InterceptorService.
        InterceptorService interceptors = (InterceptorService) ARouter.getInstance().build("/arouter/service/interceptor").navigation();
        // The callback fires on another thread than the one polling the list, so a copy-on-write
        // list is used.
        List<String> outcome = new CopyOnWriteArrayList<>();
        // The group is the first path segment. For "/aidiagnosisstock/{stockID}", split("/") gives
        // ["", "aidiagnosisstock", "{stockID}"], so index 1 is the group.
        interceptors.doInterceptions(new Postcard(path, path.split("/")[1]), new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                outcome.add("continue");
            }

            @Override
            public void onInterrupt(Throwable exception) {
                outcome.add("interrupt");
            }
        });
        Wait.until(() -> !outcome.isEmpty());
        // Only the first outcome is returned, and any later callback is ignored.
        return outcome.get(0);
    }

    @Test
    public void theInterceptorStopsAiDiagnosisForAUserWithoutWeChatBound() throws Exception {
        UserAttrs attrs = new UserAttrs();
        // The test keeps this attrs object and flips its flag below without setting the user
        // again, so it relies on the User holding the same object.
        UserHolder.INSTANCE.setUser(new User("7", "投资者", "", "NORMAL", attrs, null, 0));

        assertEquals("interrupt", intercept("/aidiagnosisstock/{stockID}"));
        // A path other than the AI diagnosis route goes on even with the flag off.
        assertEquals("continue", intercept("/stockdetail/{stockID}"));
        attrs.setAddSalesWechatFlag(true);
        assertEquals("continue", intercept("/aidiagnosisstock/{stockID}"));
    }

    @Test
    public void aLostRouteOpensItsWebPageWithTheTokenOnlyForTheWebHost() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User("7", "投资者", "", "NORMAL", null, null, 0);
        user.setToken("t0k3n");
        UserHolder.INSTANCE.setUser(user);

        // a path that no Activity serves is a page of the web host, which gets the user's token
        Intent web = open(app, "/bullstocks?from=push&title=a%26b&sign=x=y&debug");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The url extra is parsed so that scheme, host, path and each query parameter can be
        // checked separately; the path gains a trailing slash.
        Uri page = Uri.parse(web.getStringExtra("url"));
        // the token goes over https only, and the page's own parameters reach it as they were
        assertEquals("https://web.example/bullstocks/", page.getScheme() + "://" + page.getHost() + page.getPath());
        // The query had an encoded ampersand, a value containing '=', and a bare key. Each must
        // reach the page decoded exactly as it was sent, with the token added beside them.
        assertEquals("push", page.getQueryParameter("from"));
        assertEquals("a&b", page.getQueryParameter("title"));
        assertEquals("x=y", page.getQueryParameter("sign"));
        assertEquals("", page.getQueryParameter("debug"));
        assertEquals("t0k3n", page.getQueryParameter("token"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // Idling the main looper lets WebActivity load the url it was given before getUrl is read.
        ShadowLooper.idleMainLooper();
        assertEquals(page.toString(), ((WebView) activity.findViewById(R.id.web_x5)).getUrl());

        // A full https url on another host passes through unchanged, with no token added.
        assertEquals("https://other.example/news/1?from=push",
                open(app, "https://other.example/news/1?from=push").getStringExtra("url"));
    }
}
