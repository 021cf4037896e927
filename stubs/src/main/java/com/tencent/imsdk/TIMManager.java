// Stand-in for the Tencent IM SDK's TIMManager (the served imsdk AAR holds only Android native
// libraries, which a JVM cannot load), with the IM cloud behind it reduced to this process: a
// login puts the account online here (the device it was online on before is forced offline), and
// a message sent to an account is handed to the message listeners of the TIMManager logged in
// under it. Callbacks run on the main thread, as the SDK's do. Logins, logouts and messages are
// reported to the app's server, as the IM cloud's callbacks do (see report). getInstance() is
// this device; each further instance made with new stands for another user's device.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private static final Map<String, TIMManager> ONLINE = Collections.synchronizedMap(new HashMap<>());
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Any account with a non-empty signature may log in; the stand-in checks no signature. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        MAIN.post(() -> {
            if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
                callBack.onError(6017, "identifier and userSig are required");
                return;
            }
            TIMManager before = ONLINE.put(identifier, this);
            if (before != null && before != this) {
                before.loginUser = "";
                TIMUserStatusListener status = before.userConfig.getUserStatusListener();
                if (status != null) {
                    status.onForceOffline();
                }
            }
            loginUser = identifier;
            report("state", identifier, "Online");
            callBack.onSuccess();
        });
    }

    public void logout(TIMCallBack callBack) {
        MAIN.post(() -> {
            if (ONLINE.remove(loginUser, this)) {
                report("state", loginUser, "Offline");
            }
            loginUser = "";
            callBack.onSuccess();
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, peer);
    }

    /**
     * The IM cloud's callback to the app's server: the quote server stand-in, when it runs, leaves
     * its receiver in the system properties (shared by every Robolectric sandbox).
     */
    @SuppressWarnings("unchecked")
    static void report(String... event) {
        Object callback = System.getProperties().get("standin.im-callback");
        if (callback instanceof Consumer) {
            ((Consumer<String[]>) callback).accept(event);
        }
    }

    /** Hands the message to the peer's listeners, if the peer is online. */
    void deliver(String peer, TIMMessage message) {
        TIMManager receiver = ONLINE.get(peer);
        if (receiver == null) {
            return;
        }
        List<TIMMessage> messages = new ArrayList<>(Collections.singletonList(message));
        for (TIMMessageListener listener : receiver.listeners) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }
}
