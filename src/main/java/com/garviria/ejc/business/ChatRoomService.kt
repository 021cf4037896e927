/*
 * Sends repeated heartbeat requests for a chat room and, on destroy, stops them and sends a leave
 * request. startHeartBeat runs an interval timer on the io scheduler and delivers ticks on the
 * main thread. Each tick checks the shared config's isPause flag, which onPause and onResume
 * toggle, and sends a heartbeat only while it is false. onDestroy disposes the timer, clears the
 * config and sends leaveRoom with the token it read beforehand, so startHeartBeat must come first
 * and cannot run again afterwards.
 */
package com.garviria.ejc.business

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.dx168.gbquote.QuoteProvider
import com.garviria.ejc.model.subscribeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChatRoomService(private var chatRoomConfig: ChatRoomConfig?) {
    val TAG = ChatRoomService::class.java.simpleName
    private var heartBeat: Disposable? = null

    fun startHeartBeat() {
        // Throws when the config or its tag is null; after onDestroy the config is null, so a
        // later start fails here.
        chatRoomConfig?.tag ?: throw IllegalArgumentException("chatRoomConfig 没有配置")
        if (!TextUtils.isEmpty(chatRoomConfig?.userToken)) {
            // The initial delay of 0 makes the first tick fire at once. The period falls back to
            // 10 when heartbeat is null, in the config's timeUnit; for example, heartbeat 30 in
            // seconds ticks at 0, 30 and 60.
            heartBeat = Observable.interval(0, (chatRoomConfig?.heartbeat ?: 10).toLong(), chatRoomConfig?.timeUnit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onNext = {
                                if (chatRoomConfig?.isPause == false) {
                                    QuoteProvider.getApi().roomHeart(chatRoomConfig?.tag, chatRoomConfig?.userToken)
                                            .subscribeBy(
                                                    onError = {
                                                        LogUtils.d(TAG, "聊天室心跳错误")
                                                    },
                                                    onNext = {
                                                        LogUtils.d(TAG, "聊天室心跳")
                                                    }
                                            )
                                }
                            }
                    )
        } else {
            // A null or empty token fails with the same message as a missing config.
            throw IllegalArgumentException("chatRoomConfig 没有配置")
        }
    }

    fun onResume() {
        chatRoomConfig?.isPause = false
    }

    fun onPause() {
        chatRoomConfig?.isPause = true
    }

    fun onDestroy() {
        chatRoomConfig?.isPause = true
        heartBeat?.dispose()
        // The token is read before the config is cleared, because the leave request still needs
        // it.
        val userToken = chatRoomConfig?.userToken
        chatRoomConfig = null
        if (!TextUtils.isEmpty(userToken)) {
            QuoteProvider.getApi().leaveRoom(this, userToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                LogUtils.d(TAG, "离开聊天室发生错误")
                            },
                            onNext = {
                                LogUtils.d(TAG, "离开聊天室")
                            }
                    )
        }
    }
}
