/*
 * Runs the app's Retrofit model against the local API server, which @Before starts once per JVM.
 * logIn signs in as user 10002 through AccountKt.login and is also used by other test classes.
 * await subscribes with a TestSubscriber and polls Wait.until, which runs the main looper where
 * results are delivered. The tests cover the logged-in user, favourites, feed parsing by body
 * type, an expired token clearing the session and opening login, and a failed login leaving the
 * session intact.
 */
package com.garviria.ejc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garviria.ejc.StandIns;
import com.garviria.ejc.Wait;
import com.garviria.ejc.bean.CommunityArticle;
import com.garviria.ejc.bean.InfoStreamBean;
import com.garviria.ejc.bean.InfoStreamList;
import com.garviria.ejc.bean.stock.FavorItemBean;
import com.garviria.ejc.bean.stock.FavorStock;
import com.garviria.ejc.business.AccountKt;
import com.garviria.ejc.model.RxExtensionsKt;
import com.garviria.ejc.model.bean.ListInfo;
import com.garviria.ejc.model.bean.LoginBody;
import com.garviria.ejc.model.bean.User;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * The HTTP layer as the app joins it (RetrofitManager's router, interceptors and converters),
 * against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @Before
    public void startServers() {
        StandIns.start();
    }

    @Test
    public void loginThenMe() throws Exception {
        User user = logIn();
        assertEquals("10002", user.getId());
        assertEquals("张三", user.getNickname());
        assertEquals("13800000002", user.getAttrs().getPhone());
        assertFalse(user.getToken().isEmpty());
        // Login also makes the returned user the current one.
        assertEquals(user, AccountKt.getCurrentUser(User.Companion));
    }

    @Test
    public void addedFavouriteIsListedFirst() throws Exception {
        logIn();
        // await fails the test if the add fails, so the list call below must see the new
        // favourite.
        await(RetrofitManager.INSTANCE.getModel().addFavorStock("SZ.000858"));
        List<FavorStock> favorites = new ArrayList<>();
        // Each FavorItemBean is wrapped in a FavorStock; the error callback throws so an error is
        // not taken as an empty list.
        RxExtensionsKt.subscribeListInfoResp(RetrofitManager.INSTANCE.getModel().getFavorStocks(0, 1000), (ListInfo<FavorItemBean> info) -> {
            for (FavorItemBean item : info.getList()) {
                favorites.add(new FavorStock(item));
            }
            return Unit.INSTANCE;
        }, error -> {
            throw new AssertionError(error);
        });
        Wait.until(() -> !favorites.isEmpty());
        // The favourite just added comes first; a page size of 1000 takes in the whole list.
        assertEquals("SZ.000858", favorites.get(0).getId());
        assertEquals("五粮液", favorites.get(0).getStockName());
    }

    @Test
    public void opinionFeedParsesItsBodiesByType() throws Exception {
        // No login is needed for this feed.
        InfoStreamList feed = await(RetrofitManager.INSTANCE.getModel().getInfoStream(null, null, null, 15));
        List<InfoStreamBean> items = feed.getInfo().getList();
        // the data holds four opinions and a notice, whose type the converter does not register
        assertEquals(4, items.size());
        // Every item left is a CommunityArticle, showing the converter picks the body class by the
        // item's type.
        for (InfoStreamBean item : items) {
            assertTrue(item.getBody() instanceof CommunityArticle);
        }
        CommunityArticle newest = (CommunityArticle) items.get(0).getBody();
        assertEquals("收评：守住均线", newest.getTitle());
        assertEquals("李明", newest.getTeacher().getNickname());
        assertEquals(20, newest.getMetrics().getLikeCount());
    }

    @Test
    public void expiredSessionClearsTheTokenAndOpensLogin() throws Exception {
        User user = logIn();
        // ARouter keeps the Application from its first init; rebinding it to this test's
        // Application lets the started activity show up in Wait.nextStarted.
        StandIns.rebindRouter();
        // Registers /app/login to a plain Activity so the 401 navigation resolves to an Intent
        // without building the real login screen.
        ARouter.getInstance().addRouteGroup(routes -> routes.put("/app/login",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/app/login", "app", -1, Integer.MIN_VALUE)));
        // The server rejects this token, so the next authenticated call gets a 401.
        user.setToken("expired");

        TestSubscriber<?> request = RetrofitManager.INSTANCE.getModel().getFavorStocks(0, 10).test();
        Wait.until(() -> request.errorCount() > 0);

        assertEquals(401, ((HttpException) request.errors().get(0)).code());
        // The 401 handling cleared the token in place on the same User object.
        assertEquals("", user.getToken());
        Intent login = Wait.nextStarted();
        assertTrue(login.getBooleanExtra("EXTRA_JUMP_TO_MAIN", false));
    }

    @Test
    public void failedLoginKeepsTheSession() throws Exception {
        User user = logIn();
        String token = user.getToken();
        TestSubscriber<User> wrong = AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "wrong"), false).test();
        Wait.until(() -> wrong.errorCount() > 0);

        assertEquals(401, ((HttpException) wrong.errors().get(0)).code());
        // A 401 from login itself does not take the expired-session path: the token is kept and no
        // login screen is started.
        assertEquals(token, user.getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Public and static so that other test classes can sign in the same way.
     */
    public static User logIn() throws InterruptedException {
        return await(AccountKt.login(User.Companion, new LoginBody(LoginBody.TYPE_USERNAME, "10002", "123456"), false));
    }

    /** The first item of a request that delivers on the main thread, which this lets run. */
    private static <T> T await(Flowable<T> flowable) throws InterruptedException {
        TestSubscriber<T> subscriber = flowable.test();
        // Ends on a value or an error, so a failed request stops the wait; assertNoErrors then
        // reports the error.
        Wait.until(() -> subscriber.valueCount() > 0 || subscriber.errorCount() > 0);
        subscriber.assertNoErrors();
        return subscriber.values().get(0);
    }
}
