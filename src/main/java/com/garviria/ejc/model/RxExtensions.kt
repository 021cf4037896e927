/*
 * Kotlin-friendly subscribe helpers for RxJava streams and the HttpResp envelope. filterApiError
 * turns any ret other than "0" into an ApiException. subscribeResp then hands only info to the
 * caller, and subscribeListInfoResp does the same for paged ListInfo. Any error without its own
 * handler is printed by onErrorDefault.
 */
package com.garviria.ejc.model

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.garviria.ejc.model.bean.HttpResp
import com.garviria.ejc.model.bean.ListInfo
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 请求结果与订阅的扩展
 */
private val onErrorDefault: (Throwable) -> Unit = { it.printStackTrace() }

/**
 * Named defaults let callers pass only what they need, and a trailing lambda becomes onNext.
 * Because an onError is always supplied, an unhandled error is printed rather than sent to
 * RxJava's global error handler.
 */
fun <T> Flowable<T>.subscribeBy(onError: (Throwable) -> Unit = onErrorDefault,
                                onComplete: () -> Unit = {},
                                onNext: (T) -> Unit = {}): Disposable =
        subscribe(onNext, onError, onComplete)

fun <T> Observable<T>.subscribeBy(onError: (Throwable) -> Unit = onErrorDefault,
                                  onComplete: () -> Unit = {},
                                  onNext: (T) -> Unit = {}): Disposable =
        subscribe(onNext, onError, onComplete)

/**
 * A response whose ret is not "0" becomes an ApiException carrying its msg and ret.
 */
fun <R : HttpResp<*>> Flowable<R>.filterApiError(): Flowable<R> = map {
    // A null ret also differs from "0" and fails. For example, ret "1001" becomes
    // ApiException(msg, "1001"), and the stream ends in onError.
    if (it.ret != "0") throw ApiException(it.msg, it.ret)
    it
}

fun <T> Flowable<out HttpResp<T>>.subscribeResp(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        filterApiError().subscribe({ onNext(it.info) }, onError)

fun <T> Flowable<out HttpResp<ListInfo<T>>>.subscribeListInfoResp(onNext: (ListInfo<T>) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribeResp(onNext, onError)

/**
 * Completes the stream when the owner, a LifecycleOwner, reaches the event.
 */
fun <T> Flowable<T>.bindUntilEvent(owner: Any, event: Lifecycle.Event): Flowable<T> =
        compose(AndroidLifecycle.createLifecycleProvider(owner as LifecycleOwner).bindUntilEvent<T>(event))
