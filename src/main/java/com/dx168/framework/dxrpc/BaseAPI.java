/*
 * Builds Retrofit services whose calls run through a dynamic proxy that adjusts RxJava results.
 * `create` builds an OkHttp client (logging interceptor plus read timeout), a Retrofit instance
 * with an RxJava2 adapter and the DX Gson converter, and then wraps the Retrofit service in a
 * proxy. Every proxied method that returns an Observable gets `retryWhen`, `subscribeOn` io,
 * `observeOn` the main thread and finally the `processObservable` hook; other results pass through
 * unchanged. Subclasses adjust behaviour by overriding `printLog`, `timeout`, `processObservable`,
 * `createRetrofitBuilder` or `createOkHttpClientBuilder`.
 */
package com.dx168.framework.dxrpc;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@NBSInstrumented
public class BaseAPI {
    protected String baseUrl;

    public BaseAPI(String baseUrl) {
        this.baseUrl = baseUrl;
    }


    /**
     * Each call builds a new OkHttpClient and Retrofit instance, so services created separately
     * share no client.
     */
    public <T> T create(Class<T> service) {
        Retrofit retrofit = createRetrofitBuilder(createOkHttpClientBuilder().build()).build();
        T actualService = retrofit.create(service);

        InnerInvocationHandler<T> handler = new InnerInvocationHandler<>(actualService);
        // The proxy implements only the given interface and is defined in that interface's class
        // loader.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, handler);
    }

    private final class InnerInvocationHandler<T> implements InvocationHandler {
        private T actualService;

        public InnerInvocationHandler(T actualService) {
            this.actualService = actualService;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
            // Invocation errors from the real service reach the caller as the original exception.
            Object result;
            try {
                result = method.invoke(actualService, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The result is checked for Observable only after the real call succeeds, so a
            // Retrofit Call or any other return type reaches the caller unwrapped.
            if (result != null && result instanceof Observable) {
                // `retryWhen` sits upstream of the schedulers, so any resubscription it triggers
                // runs the Retrofit call again on io, and results are delivered on the Android
                // main thread.
                Observable observable = ((Observable<Object>) result)
                        .retryWhen(new RetryWhenNetworkException())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // The subclass hook runs last, so it receives the observable with retry and
                // schedulers already applied.
                return processObservable(observable);
            }
            return result;
        }
    }

    protected Retrofit.Builder createRetrofitBuilder(OkHttpClient client) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(DXGsonConverterFactory.create())
                .client(client)
                .baseUrl(baseUrl);
    }

    protected OkHttpClient.Builder createOkHttpClientBuilder() {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        // Log信息拦截器
        boolean printLog = printLog();
        builder.addInterceptor(new LogInterceptor(printLog));

        // Only the read timeout is set, in seconds taken from `timeout()` (40 by default); connect
        // and write timeouts keep OkHttp's defaults.
        builder.readTimeout(timeout(), TimeUnit.SECONDS);
        return builder;
    }


    /**
     * Read once, when the client builder is created, and fixed in the interceptor, so overriding
     * it affects only clients built later.
     */
    protected boolean printLog() {
        return true;
    }

    protected int timeout() {
        return 40;
    }

    protected <T> Observable<T> processObservable(Observable<T> observable) {
        return observable;
    }

    private static final class LogInterceptor implements Interceptor {
        private final static String TAG = "LogInterceptor";
        private boolean printLog;

        public LogInterceptor(boolean printLog) {
            this.printLog = printLog;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With logging off, the response body is never read here and is streamed to Retrofit
            // unchanged.
            if (!printLog) {
                return chain.proceed(request);
            }
            long startTime = System.nanoTime();
            Log.d(TAG, String.format("Send request %s%n%s", request.url(), request.headers()));
            Log.d(TAG, String.format("Http method %s", request.method()));
            okhttp3.Response response = chain.proceed(request);

            // The content type is captured so the rebuilt body below keeps it after `string()`
            // consumes the original.
            MediaType mediaType = response.body().contentType();
            // The whole body is buffered into memory to be logged.
            String content = response.body().string();

            long endTime = System.nanoTime();
            // Elapsed nanoseconds are divided by 1e6 to give milliseconds; for example 12,345,678
            // ns prints as 12.3ms.
            Log.d(TAG, String.format("Receive response for %s in %.1fms%n%s%s",
                    response.request().url(), (endTime - startTime) / 1e6d, response.headers(), content));
            Log.d(TAG, String.format("Http method: %s, status: %s", request.method(), response.code()));

            // the body was consumed above, so hand on a fresh copy
            ResponseBody body = ResponseBody.create(mediaType, content);
            return response.newBuilder()
                    .body(body)
                    .build();
        }
    }
}
