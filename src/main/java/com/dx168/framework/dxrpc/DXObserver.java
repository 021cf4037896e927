/*
 * Observer that receives `Response<String>` items, converts each raw string to the subclass's
 * first generic type T, and hands the result to `onSuccess`. Errors go to `onFailure` and
 * completion goes to `onFinish`; `onError`, `onComplete` and `onNext` are final, so subclasses
 * work only through these callbacks. The static `debug` flag picks the delivery path: when set,
 * conversion and delivery are posted to the main thread and any failure is wrapped as a
 * ConvertException; when clear, they run on the calling thread, with conversion failures and
 * callback failures reported separately.
 */
package com.dx168.framework.dxrpc;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Type;

/**
 * @param <T> response.data类型
 */
public abstract class DXObserver<T> extends DisposableObserver<Response<String>> {
    /**
     * Static, so it switches the delivery path for every DXObserver in the process at once.
     */
    public static boolean debug;

    public DXObserver() {
    }

    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(Response<T> response);

    public void onFinish() {
    }

    @Override
    public final void onError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        onFailure(e);
    }

    @Override
    public final void onComplete() {
        onFinish();
    }

    @Override
    public final void onNext(final Response<String> response) {
        if (debug) {
            // Any throwable in this path, even one thrown by `onSuccess`, reaches `onFailure`
            // wrapped as a ConvertException.
            tryRunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        onSuccess(convertResponse(response));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        onError(new ConvertException(throwable));
                    }
                }
            });
        } else {

            Response<T> converted;
            try {
                converted = convertResponse(response);
            } catch (ConvertException e) {
                e.printStackTrace();
                onError(new ConvertException(e));
                return;
            }
            try {
                onSuccess(converted);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Callback failures are wrapped in a plain Exception, which lets `onFailure` tell
                // them apart from conversion failures.
                onError(new Exception(throwable));
            }
        }
    }

    protected Response<T> convertResponse(Response<String> response) {
        // When T is String, the incoming object is reused with its data set to the raw string, so
        // no new Response is created.
        if (getFirstGenericType() == String.class) {
            response.setData(response.getResponseString());
            return (Response<T>) response;
        }
        // The converted data goes into a new Response that copies the raw string and the obj1–obj5
        // slots from the incoming one.
        Object data = getResponseConverter().convert(getFirstGenericType(), response.getResponseString());
        return new Response<T>(response, (T) data);
    }

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public Handler getHandler() {
        // A main-looper Handler is created lazily, and only when the calling thread has a looper;
        // on a looper-less thread with no handler set, this returns null.
        if (mHandler == null && Looper.myLooper() != null && Looper.getMainLooper() != null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected ResponseConverter getResponseConverter() {
        return ResponseConverterFactory.getDefaultConverter();
    }

    /**
     * The type is read from the concrete subclass's declaration, so for example `new
     * DXObserver<User>(){}` yields User; any failure falls back to the factory's default type.
     */
    protected Type getFirstGenericType() {
        try {
            return ReflectionUtil.getGenericFirstType(this.getClass());
        } catch (Throwable e) {
            //nothing to do
        }
        return ResponseConverterFactory.getDefaultType();
    }

    public void tryRunOnUIThread(Runnable r) {
        Handler handler = getHandler();
        // The task is posted only when a handler exists and the caller is off the main thread;
        // otherwise it runs at once on the current thread.
        if (handler != null && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(r);
        } else {
            r.run();
        }
    }
}
