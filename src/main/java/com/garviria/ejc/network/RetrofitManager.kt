/*
 * Builds one shared OkHttpClient and a routed HttpService whose Retrofit instances all use that
 * client. A request passes through the token interceptor, the body interceptor and body-level
 * logging, and the response returns through them in reverse. The body interceptor buffers each
 * response, reports 204/205 as 200, and on an expired session clears the token, opens login and
 * unbinds the push client. Both properties are lazy, so nothing is built until first access.
 */
package com.garviria.ejc.network

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.dx168.gbquote.core.internal.GBQProtocolUtil
import com.dx168.retrofit.router.RetrofitRouter
import com.dx168.retrofit.router.SchedulerRouterInvocationHandler
import com.dx168.retrofit.utils.SwissArmyKnifeGsonConverterFactory
import com.dx168.ktx.content.appVersionName
import com.igexin.sdk.PushManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.garviria.ejc.EJCApp
import com.garviria.ejc.business.deleteToken
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.model.HttpService
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.utils.ConfigCenter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@NBSInstrumented
object RetrofitManager {
    val client by lazy { createOkHttpClient() }
    val model by lazy { createRouteRetrofit().create(HttpService::class.java) }


    private fun createOkHttpClient(): OkHttpClient {
        // 1.增加token拦截器
        // 2.增加网络日志拦截器
        val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

        // Application interceptors run in the order added, so the logger sees the request with the
        // token and headers already applied. Each timeout is 30 seconds.
        return NBSOkHttp3Instrumentation
                .builderInit()
                .addInterceptor(createTokenInterceptor())
                .addInterceptor(createBodyInterceptor())
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
    }

    private fun createRouteRetrofit(): RetrofitRouter {
        // The router receives the "base_api" key and a factory that builds a Retrofit for a given
        // key through getRetrofit.
        return object : RetrofitRouter(HttpService::class.java, "base_api", { base -> getRetrofit(base) }) {
            override fun createInvocationHandler(retrofitRouter: RetrofitRouter): SchedulerRouterInvocationHandler = SchedulerRouterInvocationHandler(retrofitRouter)
        }
    }

    /**
     * Maps HTTP 204/205 to 200 and handles expired sessions (HTTP 401 or resCode "401").
     */
    private fun createBodyInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            var response: Response? = chain.proceed(request)
            var newResponse: Response? = null
            if (response != null) {
                val body = response.body()
                if (body != null) {
                    val contentType = body.contentType()
                    // string() reads the whole body into memory and consumes it, so a new body
                    // with the same content type must replace it before the response is passed on.
                    val string = body.string()
                    val newBody = ResponseBody.create(contentType, string)
                    var httpCode = response.code()
                    // Retrofit returns a null body for 204 or 205 without calling a converter.
                    // Reporting 200 lets the buffered body reach the converters.
                    if (httpCode == 204 || httpCode == 205) {
                        LogUtils.d("transform origin code: $httpCode => 200")
                        httpCode = 200
                    }
                    newResponse = response.newBuilder().code(httpCode).body(newBody).build()
                    // A session counts as expired on HTTP 401, or on a body whose result code from
                    // GBQProtocolUtil is "401" even under HTTP 200. When the SKIP_HANDLE_401 query
                    // parameter is "true", the response is returned without the logout steps.
                    if (httpCode == 401 || "401" == GBQProtocolUtil.getResCode(string)) {
                        if (request.url().queryParameter(HttpService.SKIP_HANDLE_401) != "true") {
                            //token过期，删除数据，跳转登录，解绑推送
                            User.deleteToken()
                            ARouter.getInstance().build("/app/login")
                                    .withBoolean("EXTRA_JUMP_TO_MAIN", true)
                                    .navigation()
                            //解绑个推
                            val hostCid = PushManager.getInstance().getClientid(EJCApp.context)
                            val user = User.currentUser
                            // Unbinding is attempted only when the push client id is non-empty and
                            // User.currentUser, read after deleteToken, is not null.
                            if (!TextUtils.isEmpty(hostCid) && user != null) {
                                model.unBindGeTui(user.id, hostCid).subscribeBy()
                            }
                        }
                    }
                    response = newResponse
                }
            }
            response
        }
    }

    private fun createTokenInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val userAgentBuilder = StringBuilder()
            // Keeps any existing User-Agent, or uses "android" when it is missing or empty, then
            // appends the version. With no header the result is "android TXEJC/ANDROID/" followed
            // by the version name.
            val userAgent = request.header("User-Agent").let { if (TextUtils.isEmpty(it)) "android" else it }
            userAgentBuilder.append(userAgent).append(" TXEJC/ANDROID/").append(EJCApp.context.appVersionName)
            val builder = request.url().newBuilder()
            val url = request.url()
            val user = User.currentUser
            val token = user?.token
            // The token is added only when the URL has no non-empty _token and the user has one.
            // Removing first keeps a single parameter, so "?_token=" becomes "?_token=" plus the
            // user's token.
            if (TextUtils.isEmpty(url.queryParameter("_token")) && !TextUtils.isEmpty(token)) {
                builder.removeAllQueryParameters("_token").addQueryParameter("_token", token)
            }


            val newRequest = request.newBuilder()
                    .url(builder.build())
                    .method(request.method(), request.body())
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", userAgentBuilder.toString())
                    .header("Content-Type", "application/json")
                    .build()
            chain.proceed(newRequest)
        }
    }

    private fun getRetrofit(baseUrl: String): Retrofit {
        // baseUrl is a key, not a URL: the actual base comes from ConfigCenter.
        // Retrofit.Builder.baseUrl rejects a value that is not a valid HTTP URL.
        val base = ConfigCenter.getString(baseUrl)
        // Retrofit asks converter factories in the order added and uses the first non-null
        // converter. So InfoStreamList reaches InfoStreamListConverterFactory only if
        // SwissArmyKnifeGsonConverterFactory declines it.
        return Retrofit.Builder().baseUrl(base)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SwissArmyKnifeGsonConverterFactory())
                .addConverterFactory(InfoStreamListConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

}
