// Stand-in for the Tencent IM SDK's session status listener (see TIMManager).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
