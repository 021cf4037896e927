// Stand-in for the Tencent IM SDK's init settings (see TIMManager): the stand-in neither reports
// crashes nor logs, so the settings are accepted and not kept.
package com.tencent.imsdk;

public class TIMSdkConfig {
    public TIMSdkConfig(int appId) {
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        return this;
    }
}
