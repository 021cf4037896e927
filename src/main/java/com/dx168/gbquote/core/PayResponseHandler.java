/*
 * Bridges bizsocket callbacks to a DXObserver. sendSuccessMessage wraps the packet content in a
 * Response tagged with the command and request, and passes it to onNext on the UI thread;
 * sendFailureMessage passes the error to onError the same way. When onSuccess(Response) receives a
 * converted Response, it recovers the command and splits on the result code into onSuccess or
 * onBizFailure. onFailure(Throwable) maps errors to the command-aware onFailure, and both paths
 * end with onFinish.
 */
package com.dx168.gbquote.core;

import android.widget.Toast;

import bizsocket.core.RequestInterceptedException;
import bizsocket.core.ResponseHandler;
import bizsocket.tcp.Packet;

import com.dx168.framework.dxrpc.DXObserver;
import com.dx168.framework.dxrpc.Response;
import com.dx168.gbquote.QuoteProvider;
import com.dx168.gbquote.core.internal.GBQConstants;
import com.dx168.gbquote.core.internal.GBQException;
import com.dx168.gbquote.core.internal.GBQProtocolUtil;

import okio.ByteString;

/**
 * 
 * 回调转化
 * 业务方可以通过继承该类实现 {@link PayResponseHandler#onSuccess(GBQCmd, Object)} {@link PayResponseHandler#onBizFailure(GBQCmd, String, String, Object)} 
 * 类实现被订阅者发射回调
 * 并且实现 {@link PayResponseHandler#onFailure(Throwable)} 处理错误回调
 */
public abstract class PayResponseHandler<T> extends DXObserver<T> implements ResponseHandler, GBQConstants {

    /**
     * http请求，服务器返回请求成功
     * tcp/udp请求，服务器返回响应
     *
     * @param code      错误码
     * @param message   错误消息
     * @param response  具体的数据内容
     */
    public void onBizFailure(GBQCmd cmd, String code, String message, T response) {
        // Unlike GBResponseHandler, this shows the toast without checking whether the message is
        // empty.
        Toast.makeText(QuoteProvider.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void onFailure(GBQCmd cmd, Throwable error) {
        Toast.makeText(QuoteProvider.getInstance().getContext(), getDefaultErrorMsg(), Toast.LENGTH_LONG).show();
    }

    public abstract void onSuccess(GBQCmd cmd, T response);

    @Override
    public final void sendSuccessMessage(final int command, final ByteString request, final Packet response) {
        // A null packet delivers nothing, so no success, failure or finish callback runs for that
        // request.
        if (response ==  null) {
            return;
        }
        tryRunOnUIThread(new Runnable() {
            @Override
            public void run() {
                // obj1: 命令号, obj2: 请求体, obj3: 标记来自socket响应
                PayResponseHandler.this.onNext(new Response<String>(response.getContent()) {
                    {
                        obj1 = command;
                        obj2 = request;
                        obj3 = true;
                    }
                });
            }
        });
    }

    @Override
    public final void sendFailureMessage(final int command, final Throwable error) {
        // An intercepted request is dropped silently; any other error, including null, reaches
        // onError on the UI thread.
        if (error != null && error instanceof RequestInterceptedException) {
            return;
        }
        tryRunOnUIThread(new Runnable() {
            @Override
            public void run() {
                PayResponseHandler.this.onError(error);
            }
        });
    }

    @Override
    public final void onSuccess(Response<T> response) {
        GBQCmd cmd = null;
        // Only responses built by sendSuccessMessage set obj3 to true and carry the command number
        // in obj1; for any other response, or if the lookup throws, cmd stays null.
        if (response.obj3 != null && response.obj3 instanceof Boolean && (boolean)response.obj3) {
            try {
                cmd = GBQCmd.valueOf((int) response.obj1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String code = GBQProtocolUtil.getResCode(response);
        //成功回调
        if (RET_OK.equals(code)) {
            this.onSuccess(cmd, response.getData());
            //失败回调
        } else {
            this.onBizFailure(cmd, code, GBQProtocolUtil.getErrorMsg(response), response.getData());
        }

        // onFinish runs after either branch, and any exception it throws is swallowed.
        try {
            this.onFinish();
        } catch (Throwable e) {
            //ignore exception
        }
    }

    public void onFailure(Throwable e) {
        // A GBQException carries its command in cmd. Other errors reach onFailure with a null
        // cmd.
        if (e != null && e instanceof GBQException) {
            onFailure((GBQCmd) ((GBQException) e).cmd, e);
        } else {
            onFailure(null, e);
        }
        try {
            this.onFinish();
        } catch (Throwable ex) {
            //ignore exception
        }
    }

    /**
     * Both lifecycle hooks are final, so subclasses cannot replace them and the onFinish calls
     * above always reach the parent.
     */
    @Deprecated
    public final void onStart() {
        super.onStart();
    }

    @Deprecated
    public final void onFinish() {
        super.onFinish();
    }

    /**
     * Fixed text shown by the default two-argument onFailure.
     */
    public static String getDefaultErrorMsg() {
        return "服务器开小差了 请稍后重试";
    }

}
