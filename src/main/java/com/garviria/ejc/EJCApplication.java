/*
 * Starts the app through the Tinker loader base class, which receives the real application class
 * and the loader class by name, and wraps the attach and create callbacks in begin and end
 * instrumentation calls so the timing spans the superclass work.
 */
package com.garviria.ejc;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

@NBSInstrumented
public class EJCApplication extends TinkerApplication {

    public EJCApplication() {
        // Both classes are named by string, so renaming either class is not caught by the
        // compiler.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.garviria.ejc.EJCApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        NBSAppInstrumentation.applicationCreateEndIns();
    }
}
