/*
 * Keeps the signed-in user in shared memory through UserHolder and persists it with Hawk under one
 * key. Both login functions chain an auth request into a user-info request, copy the first
 * response's token onto the user, and then call onLoginSuccess. That step sets currentUser, binds
 * push and starts the quote connection. Startup restores the saved user through initSync or init
 * and then refreshes it in the background. Logout reverses the session: it unbinds push, clears
 * memory and storage, and posts a LogoutEvent.
 */
package com.garviria.ejc.business

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.dx168.gbquote.QuoteProvider
import com.igexin.sdk.PushManager
import com.orhanobut.hawk.Hawk
import com.garviria.ejc.EJCApp
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.bean.BindingGetuiReq
import com.garviria.ejc.model.bean.LoginBody
import com.garviria.ejc.model.bean.LogoutEvent
import com.garviria.ejc.model.bean.RefreshUserEvent
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.bean.UserActivityBody
import com.garviria.ejc.network.RetrofitManager
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

const val SP_EJC_USER_INFO = "sp_ejc_user_info"

/**
 * Exchanges a WeChat authorization code for a token, then fetches the profile with that token. It
 * emits one User that already carries the token.
 */
fun User.Companion.login(code: String, channel: String, saveUser: Boolean = false): Flowable<User> {
    // With saveUser the Hawk write and onLoginSuccess run on the io scheduler. Without it both run
    // on the main thread.
    val scheduler = if (saveUser) Schedulers.io() else AndroidSchedulers.mainThread()

    // The user-info response does not supply the token used to fetch it, so the flatMap step keeps
    // it here for the later map step.
    var token: String? = null
    return RetrofitManager.model.wechatAuth(code, channel)
        .observeOn(scheduler)
        .flatMap {
            token = it.token

            RetrofitManager.model.getUserInfo(it.token)
                .filterApiError()
        }
        .observeOn(scheduler)
        .map {
            it.info.token = token
            it.info
        }
        .doOnNext {
            if (saveUser) {
                it.save()
            }
            onLoginSuccess(it)
        }
}

/**
 * Same chain as the code-based login. The login response's info only provides the token, and the
 * full profile comes from the second request.
 */
fun User.Companion.login(body: LoginBody, saveUser: Boolean = false): Flowable<User> {
    val scheduler = if (saveUser) Schedulers.io() else AndroidSchedulers.mainThread()
    var token: String? = null
    return RetrofitManager.model.login(body)
        .filterApiError()
        .observeOn(scheduler)
        .map { it.info }
        .flatMap {
            token = it.token
            RetrofitManager.model.getUserInfo(it.token)
                .filterApiError()
        }
        .observeOn(scheduler)
        .map {
            it.info.token = token
            it.info
        }.doOnNext {
            if (saveUser) {
                it.save()
            }
            onLoginSuccess(it)
        }
}

/**
 * Sets the in-memory user first and binds push to it, then starts the quote connection keyed by
 * the user id; the connection result is not awaited.
 */
fun onLoginSuccess(user: User) {
    User.currentUser = user
    User.bindPush()
    QuoteProvider.getInstance()
        .connectAndStartWatch(user.id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy()
}

/**
 * Restores a persisted user and starts a background refresh. The initialized flag becomes true
 * even when nothing was saved.
 */
fun User.Companion.initSync() {
    getFromSP()?.let {
        onLoginSuccess(it)
        it.refreshUserInfoAsync()
    }
    initialized = true
}

/**
 * Runs initSync on the io scheduler and emits whether a user is signed in on the main thread, then
 * completes.
 */
fun User.Companion.init(): Observable<Boolean> {
    return Observable.create<Boolean> {
        initSync()
        it.onNext(isLogin())
        it.onComplete()
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Fetches the profile for the current session without changing currentUser. The caller decides
 * whether to adopt the result.
 */
fun User.Companion.refreshUserInfo(): Flowable<User> {
    return RetrofitManager.model.getUserInfo()
        .filterApiError()
        .map {
            it.info
        }
        .doOnNext {
            // The fresh profile gets the in-memory token, if there is one. The RefreshUserEvent
            // fires inside doOnNext, before a subscriber such as refreshUserInfoAsync swaps
            // currentUser.
            val token = currentUser?.token

            token?.let { t ->
                it.token = t
            }

            // 传递全局事件
            EventBus.getDefault().post(RefreshUserEvent())
        }
}

fun User.Companion.isLogin(): Boolean {
    return currentUser != null
}

/**
 * The unbind request is fired before currentUser is cleared, because it needs the user's id.
 */
fun User.Companion.logout() {
    val clientId = PushManager.getInstance().getClientid(EJCApp.context)
    if (!clientId.isNullOrEmpty() && currentUser != null) {
        // 解绑个推
        RetrofitManager.model.unBindGeTui(currentUser!!.id, clientId).subscribeBy()
    }
    currentUser = null
    Hawk.delete(SP_EJC_USER_INFO)
    // 传递全局事件
    EventBus.getDefault().post(LogoutEvent())
}

/** Binds this device's push client id to the signed-in user, once both are there; logout unbinds it. */
fun User.Companion.bindPush() {
    val clientId = PushManager.getInstance().getClientid(EJCApp.context)
    val user = currentUser
    if (!clientId.isNullOrEmpty() && user != null) {
        // 绑定个推
        RetrofitManager.model.bindGeTui(BindingGetuiReq().apply {
            userId = user.id
            deviceToken = clientId
        }).subscribeBy()
    }
}

fun User.Companion.getFromSP(): User? {
    return Hawk.get(SP_EJC_USER_INFO)
}

/**
 * Blanks the token but keeps the user signed in; the change is persisted on the io scheduler.
 */
fun User.Companion.deleteToken() {
    currentUser?.token = ""
    currentUser?.saveAsync()
}

fun User.save(): User {
    Hawk.put(SP_EJC_USER_INFO, this)
    LogUtils.d("save user: $this")
    return this
}

fun User.saveAsync() {
    Observable.just(1)
        .subscribeOn(Schedulers.io())
        .subscribeBy {
            save()
        }
}

fun User.refreshUserInfoAsync() {
    User.refreshUserInfo()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
            // Only while this user is still the current one, so a logout or another login made
            // while the refresh was running stays.
            if (User.currentUser === this) {
                User.currentUser = it
                User.currentUser?.save()
            }
        }
}

fun User.removeFromSP(): User {
    Hawk.delete(SP_EJC_USER_INFO)
    return this
}

fun User.isBindPhone(): Boolean {
    return !TextUtils.isEmpty(attrs?.phone)
}

fun User.isBindWeChat(): Boolean {
    return attrs?.addSalesWechatFlag ?: false
}

/**
 * This is a string comparison, not a numeric one. For example, riskStatus "2" or "3" passes and
 * "1" fails.
 */
fun User.isRealName(): Boolean {
    val status = attrs?.riskStatus
    return !TextUtils.isEmpty(status) &&
            status!!.compareTo("2") >= 0
}

/**
 * This has the same ordering as isRealName with a higher threshold, so "3" passes and "2" fails.
 */
fun User.isRiskEvaluated(): Boolean {
    val status = attrs?.riskStatus
    return !TextUtils.isEmpty(status) &&
            status!!.compareTo("3") >= 0
}

/**
 * Grades "1" to "5" map to labels; a null or unknown grade gives an empty string.
 */
fun User.getRiskLevelDesc(): String {
    return when (attrs?.riskGrade) {
        "1" -> "保守型"
        "2" -> "谨慎型"
        "3" -> "稳健型"
        "4" -> "积极型"
        "5" -> "激进型"
        else -> ""
    }
}

/**
 * The caller's map is changed in place, because the source platform entry is added to it before
 * sending.
 */
fun User.reportUserActivities(type: String, data: HashMap<String, Any> = HashMap()) {
    data.put("sourcePlatform", "bzcj-app")
    RetrofitManager.model.reportUserActivities(UserActivityBody(type, data)).subscribeBy()
}

/**
 * This is set by initSync, so callers can tell whether restoring has finished.
 */
var User.Companion.initialized: Boolean
    get() = UserHolder.initialized
    set(value) {
        UserHolder.initialized = value
    }

var User.Companion.currentUser: User?
    get() = UserHolder.user
    /**
     * Only code in this file can assign the user, through login, refresh and logout.
     */
    private set(value) {
        UserHolder.user = value
    }
