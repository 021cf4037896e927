// Stand-in for the Getui push SDK (not served): the client side of a push service that is not
// there. initialize gives this install a client id, kept in the app's preferences; the app
// registers the class that receives its messages, and deliver hands that class a message, as the
// service would on arrival (a test or the start calls it).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    private Class<? extends PushMessageReceiver> receiver;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_CLIENT_ID)) {
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** The client id that initialize gave, or null before it ran. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    public void registerMessageReceiver(Context context, Class<? extends PushMessageReceiver> receiver) {
        this.receiver = receiver;
    }

    /**
     * Hands [payload] to a new instance of the registered receiver with a new message id, on the
     * calling thread. Nothing arrives before initialize gave a client id or without a receiver.
     */
    public boolean deliver(Context context, byte[] payload) {
        if (getClientid(context) == null || receiver == null) {
            return false;
        }
        try {
            receiver.getConstructor().newInstance()
                    .onReceiveMessage(context, UUID.randomUUID().toString().replace("-", ""), payload);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
