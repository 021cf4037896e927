/*
 * Ties a QuoteProvider to Activity lifecycle events: each resumed Activity triggers
 * provider.resume, each stopped one triggers pause and each destroyed one triggers destroy. bind
 * keeps a single static callbacks object, swaps in the newest provider and registers the object
 * with the Application.
 */
package com.dx168.gbquote.quote;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.dx168.gbquote.QuoteProvider;
import com.elvishew.xlog.XLog;

public class QuoteLifecycleBinder {

    /**
     * Shared by every bind call; after the first bind on API 14 or above, it holds a
     * QuoteActivityLifecycleCallbacks.
     */
    private static Object activityLifecycleCallback;

    /**
     * Only an Application context is accepted; anything else, including null, is logged and
     * ignored.
     */
    public static void bind(Context context, final QuoteProvider provider) {
        if (context == null || !(context instanceof Application)) {
            XLog.e(QuoteLifecycleBinder.class.getSimpleName(), "Context is not application !");
            return;
        }
        // Below API 14 nothing is registered, so the provider receives no lifecycle calls.
        if (Build.VERSION.SDK_INT >= 14) {
            if (activityLifecycleCallback == null) {
                activityLifecycleCallback = new QuoteActivityLifecycleCallbacks(provider);
            } else {
                ((QuoteActivityLifecycleCallbacks) activityLifecycleCallback).setProvider(provider);
            }
            Application app = (Application) context;
            // Unregistering first keeps repeated bind calls from registering the same callbacks
            // object twice.
            app.unregisterActivityLifecycleCallbacks((QuoteActivityLifecycleCallbacks) activityLifecycleCallback);
            app.registerActivityLifecycleCallbacks((QuoteActivityLifecycleCallbacks) activityLifecycleCallback);
        }
    }

    static class QuoteActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private QuoteProvider provider;

        public QuoteActivityLifecycleCallbacks(QuoteProvider provider) {
            this.provider = provider;
        }

        public QuoteProvider getProvider() {
            return provider;
        }

        public void setProvider(QuoteProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (provider != null) {
                provider.resume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (provider != null) {
                provider.pause(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (provider != null) {
                provider.destroy(activity);
            }
        }
    }

}
