/*
 * Extends the socket Configuration with a lifecycle flag, which QuoteProvider.init reads to decide
 * whether to bind itself to app lifecycle events. The builder installs a QuoteConfig as the
 * configuration being built, so its lifecycle setter and build can cast to QuoteConfig.
 */
package com.dx168.gbquote;

import android.os.Build;

import bizsocket.core.Configuration;

import com.elvishew.xlog.XLog;

public class QuoteConfig extends Configuration {
    private boolean lifecycle;

    QuoteConfig() {

    }

    public boolean isLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(boolean lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static class QuoteConfigBuilder extends Configuration.Builder {

        @Override
        protected void createEmptyConfiguration() {
            configuration = new QuoteConfig();
        }

        public QuoteConfigBuilder lifecycle(boolean lifecycle) {
            // On API levels below 14, turning lifecycle on is logged and ignored, leaving the flag
            // at its previous value, which is false by default.
            if (lifecycle && Build.VERSION.SDK_INT < 14) {
                XLog.e(QuoteConfig.class.getSimpleName(), "Can not turn on lifecycle management automatically!");
                return this;
            }
            ((QuoteConfig) configuration).setLifecycle(lifecycle);
            return this;
        }

        @Override
        public QuoteConfig build() {
            return (QuoteConfig) super.build();
        }
    }
}
