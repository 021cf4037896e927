/*
 * Runs a quote socket client that opens the connection, logs in with an init request and watches
 * the link with a heartbeat timer. The public connect methods wrap one private connect Observable,
 * run it on an io thread and deliver results on the main thread. doReconnect reuses the same
 * Observable with fromReconnect set. Login and reconnect progress are kept as bit flags in mFlags,
 * which only the synchronized changeFlags writes. Each heartbeat send arms a delayed runnable on
 * mHandler and each heartbeat reply disarms it, so a missing reply forces a read/write error on
 * the connection.
 */
package com.dx168.gbquote.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bizsocket.android.AndroidBizSocket;
import bizsocket.core.AbstractBizSocket;
import bizsocket.core.RequestQueue;
import bizsocket.core.ResponseHandler;
import bizsocket.tcp.Packet;
import bizsocket.tcp.PacketFactory;
import bizsocket.tcp.PacketListener;
import bizsocket.tcp.Request;

import com.dx168.framework.dxrpc.DXObserver;
import com.dx168.gbquote.core.GBQCmd;
import com.dx168.gbquote.core.QuoteResponseHandler;
import com.dx168.gbquote.utils.BizException;
import com.dx168.gbquote.utils.SignUtils;
import com.elvishew.xlog.XLog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

public class GBQSocketClient extends AndroidBizSocket implements GBQConstants {

    private static final String TAG = GBQSocketClient.class.getSimpleName();
    private Context mContext;

    private String mLoginacc;

    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that creates the
     * client; it carries the heartbeat timer and the posted onStart calls.
     */
    private final Handler mHandler = new Handler();

    /**
     * Bit set of FLAG_ constants; getFlags reads it and changeFlags writes it, both synchronized
     * on this client.
     */
    private int mFlags;

    /**
     * Runs HEART_BEAT_TRACE_DELAYED after a heartbeat was sent unless a heartbeat reply removed it
     * first; it reports a SocketException through handleReadWriteError, so the connection's own
     * error path takes over.
     */
    private Runnable mHeartBeatTraceRunnable = new Runnable() {
        @Override
        public void run() {
            XLog.d(TAG, "1\u5206\u949f\u6ca1\u6536\u5230\u5fc3\u8df3\u5305\u54cd\u5e94\u65ad\u5f00\u8fde\u63a5");
            if (getSocketConnection() != null) {
                getSocketConnection().handleReadWriteError(new SocketException("not recevie heartbeat"));
            }
        }
    };


    @Override
    protected PacketFactory createPacketFactory() {
        return new GBQPacketFactory();
    }

    @Override
    public RequestQueue createRequestQueue(AbstractBizSocket bizSocket) {
        return new GBQRequestQueue(bizSocket);
    }

    /**
     * Pairs heartbeat sends with replies: every successful send posts the timer again, and
     * removeCallbacks drops every pending copy of it as soon as any heartbeat reply arrives.
     */
    public GBQSocketClient() {
        getSocketConnection().addPacketListener(new PacketListener() {
            @Override
            public void onSendSuccessful(Packet packet) {
                if (packet.getCommand() == GBQCmd.heartbeat.getValue()) {
                    mHandler.postDelayed(mHeartBeatTraceRunnable, HEART_BEAT_TRACE_DELAYED);
                }
            }

            @Override
            public void processPacket(Packet packet) {
                if (packet.getCommand() == GBQCmd.heartbeat.getValue()) {
                    mHandler.removeCallbacks(mHeartBeatTraceRunnable);
                }
            }
        });
    }

    /**
     * Keeps the application context rather than the one passed in, so the client holds no
     * Activity; connect reads it to send the client version.
     */
    public void setContext(Context ctx) {
        mContext = ctx.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * First-login path: a successful login empties the cache.
     */
    public Observable<JSONObject> connect(final String loginacc) {
        return connect(loginacc, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes fromReconnect as true, so the reconnection manager is bound before connecting, a
     * failed connect triggers another reconnect, and a successful login keeps the cache.
     */
    public Observable<JSONObject> connectAndStartWatch(final String loginacc) {
        return connect(loginacc, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Nothing runs until subscription. Each subscription marks a login as in progress, opens the
     * socket and then sends the init request; the emitter receives the login reply and completes,
     * or receives an error.
     */
    private Observable<JSONObject> connect(final String loginacc, final boolean fromReconnect) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) throws Exception {
                changeFlags(FLAG_LOGIN_PROCESS, FLAG_SOCKET_CONNECTED);
                // Stored so that doReconnect can log in again with the same account.
                mLoginacc = loginacc;

                if (GBQSocketClient.this.fromReconnect && !fromReconnect) {
                    getSocketConnection().unbindReconnectionManager();
                }

                // Binding the manager before connect() means it is already bound when a failed
                // attempt calls triggerReconnect below.
                if (fromReconnect) {
                    getSocketConnection().bindReconnectionManager();
                }

                // After any successful connect the manager is bound, including on a first login.
                try {
                    connect();
                    getSocketConnection().bindReconnectionManager();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed reconnect attempt schedules another attempt before the error
                    // reaches the subscriber.
                    if (fromReconnect) {
                        getSocketConnection().triggerReconnect();
                    }
                    e.onError(ex);
                    return;
                }

                // Login request
                JSONObject loginBody = new JSONObject();
                try {
                    // A null or empty account is sent as an empty user, and visitor is 1 only when
                    // an account was given.
                    String user = TextUtils.isEmpty(loginacc) ? "" : loginacc;
                    String sign = SignUtils.encryptUser(user);

                    loginBody.put("user", user);
                    // Without a context, the version is sent as an empty string.
                    loginBody.put("clientversion", mContext == null ? "" : getCurrentVersionName(mContext));
                    loginBody.put("clienttype", 0);
                    loginBody.put("sign", sign);
                    loginBody.put("visitor", !TextUtils.isEmpty(loginacc) ? 1 : 0);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Pending writes are dropped before the init request is queued.
                getSocketConnection().clearWriteQuete();
                Request request = new Request.Builder()
                        .tag(GBQSocketClient.this)
                        .command(GBQCmd.init.getValue())
                        .utf8body(NBSJSONObjectInstrumentation.toString(loginBody))
                        .build();
                request(request, new QuoteResponseHandler<JSONObject>() {
                    @Override
                    public void onSuccess(GBQCmd cmd, JSONObject json) {
                        changeFlags(FLAG_SOCKET_CONNECTED, FLAG_LOGIN_PROCESS);

                        // Only a first login empties the cache; a reconnect keeps the cached data.
                        if (!fromReconnect) {
                            getCacheManager().removeAll();
                        }
                        // Heartbeats start only after a successful login, so the timer is never
                        // armed on a link that has not logged in.
                        getSocketConnection().startHeartBeat();
                        XLog.d("Connect success....");
                        e.onNext(json);
                        // Subclass hook; it runs after the reply is emitted and before completion.
                        onAuthSuccess();
                        e.onComplete();
                    }

                    @Override
                    public void onBizFailure(GBQCmd cmd, String errorCode, String errorMessage, JSONObject json) {
                        // Failure clears only the login bit; the connected bit has been off since
                        // the start of connect.
                        changeFlags(0, FLAG_LOGIN_PROCESS);
                        e.onError(new BizException(errorMessage));
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        changeFlags(0, FLAG_LOGIN_PROCESS);
                        XLog.e("login sendFailureMessage: " + ex.getMessage());
                        e.onError(ex);
                        e.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Object request(Request request, final ResponseHandler responseHandler) {
        if (responseHandler != null && responseHandler instanceof DXObserver) {
            ((DXObserver) responseHandler).setHandler(mHandler);
        }

        // On the main thread, onStart runs before the request is sent, and if it throws, onFailure
        // and onFinish run and the tag is returned without sending. Off the main thread, onStart
        // is posted to mHandler, so it can run after the request has gone out, and a throw there
        // does not stop the request.
        if (responseHandler != null && responseHandler instanceof QuoteResponseHandler) {
            final QuoteResponseHandler wpbResponseHandler = (QuoteResponseHandler) responseHandler;
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                try {
                    wpbResponseHandler.onStart();
                } catch (Throwable throwable) {
                    wpbResponseHandler.onFailure(throwable);
                    wpbResponseHandler.onFinish();

                    return request.tag();
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wpbResponseHandler.onStart();
                        } catch (Throwable throwable) {
                            wpbResponseHandler.onFailure(throwable);
                            wpbResponseHandler.onFinish();
                        }
                    }
                });
            }
        }
        return super.request(request, responseHandler);
    }


    private boolean fromReconnect;

    /**
     * Subscribes with no schedulers, so the connect and the login send run on the thread that
     * calls doReconnect. The reconnect bit stays set until the success runnable or onError clears
     * it.
     */
    @Override
    public void doReconnect() {
        changeFlags(FLAG_SOCKET_RECONNECT_PROCESS, 0);
        connect(mLoginacc, true)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                changeFlags(0, FLAG_SOCKET_RECONNECT_PROCESS);
                                XLog.d(TAG, "reconnect success: " + jsonObject);
                            }
                        };
                        onReconnectSuccess(runnable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        changeFlags(0, FLAG_SOCKET_RECONNECT_PROCESS);
                        XLog.d(TAG, "reconnect fail");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private onReconnectSuccessListerner mOnReconnectSuccessListerner;

    /**
     * Empty hook for subclasses; it is called after each successful login, whether first or
     * reconnect.
     */
    protected void onAuthSuccess() {

    }

    /**
     * The listener runs before the runnable, so the reconnect bit is still set while the listener
     * runs. An override that skips runnable.run() leaves FLAG_SOCKET_RECONNECT_PROCESS set.
     */
    protected void onReconnectSuccess(Runnable runnable) {
        if (mOnReconnectSuccessListerner != null) {
            mOnReconnectSuccessListerner.onReconnectSuccess();
        }
        runnable.run();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public synchronized int getFlags() {
        return mFlags;
    }

    /**
     * The login, reconnection and response threads all change the flags, so each change is one
     * locked step.
     */
    private synchronized void changeFlags(int set, int clear) {
        // Clear wins over set. For example, with mFlags 0110, set 0001 and clear 0100, the result
        // is (0110|0001)&~0100 = 0011.
        mFlags = (mFlags | set) & ~clear;
    }

    public interface onReconnectSuccessListerner {
        void onReconnectSuccess();
    }

    public void setOnReconnectSuccessListerner(onReconnectSuccessListerner listerner) {
        this.mOnReconnectSuccessListerner = listerner;
    }

    public void removeReconnectSuccessListerner() {
        mOnReconnectSuccessListerner = null;
    }

    /**
     * Returns the app's versionName, or null when the package lookup fails.
     */
    public static String getCurrentVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


}
