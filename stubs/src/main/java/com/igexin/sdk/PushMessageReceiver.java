// Stand-in for the Getui push SDK (not served): what the app implements to receive its pushed
// messages (see PushManager.registerMessageReceiver).
package com.igexin.sdk;

import android.content.Context;

public interface PushMessageReceiver {
    void onReceiveMessage(Context context, String messageId, byte[] payload);
}
