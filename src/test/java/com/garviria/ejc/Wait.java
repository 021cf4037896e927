package com.garviria.ejc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garviria.ejc.model.bean.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

/** Waits up to ten seconds for work that the app hands to other threads, running the main looper meanwhile. */
public final class Wait {
    private Wait() {
    }

    /**
     * The condition is checked before each looper run, so a condition that is already true returns
     * at once. After 10 s the test fails with "timed out".
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The Intent of the Activity that the app starts next. */
    public static Intent nextStarted() throws InterruptedException {
        // peek leaves the Intent in place and get removes it, so each Intent is returned only
        // once.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The user that the app's login call signs in. */
    public static User loggedIn(Flowable<User> login) throws InterruptedException {
        TestSubscriber<User> user = login.test();
        until(() -> user.valueCount() > 0);
        // Only the first user is taken. A login error gives no value and ends in the timeout.
        return user.values().get(0);
    }
}
