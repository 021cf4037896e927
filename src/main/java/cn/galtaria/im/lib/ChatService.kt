/*
 * Wraps the IM SDK for one-to-one text chat and reports results through one ChatServiceListener.
 * Callers run init first, then login, then chatWith to pick a peer, and setUserAttrs before send
 * so each message carries the nickname and avatar. ChatConfig.userImIdentifier is the shared login
 * state: it is set only on a successful login and cleared on logout, forced offline or an expired
 * signature. The conversation and customElem fields persist between calls, so every send reuses
 * the last chosen peer and the last set attributes.
 */
package cn.galtaria.im.lib

import android.util.Log
import cn.galtaria.im.lib.bean.msg.UserAttrs
import cn.galtaria.im.lib.sdk.ChatServiceListener
import cn.galtaria.im.lib.sdk.ChatUtil
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBResponseHandler
import com.google.gson.Gson
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMLogLevel
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context

object ChatService {

    var listener: ChatServiceListener? = null

    fun init(ctx: Context, appId: Int, listener: ChatServiceListener?) {
        // Inside init, the name listener means the parameter, so the status callbacks below keep
        // the listener passed here even if the property is reassigned later.
        this.listener = listener
        //初始化 SDK 基本配置
        val config: TIMSdkConfig = TIMSdkConfig(appId)
                .enableCrashReport(false)//崩溃日志上报
                .enableLogPrint(ChatConfig.isDebug)//打印sdk内部运行日志
                .setLogLevel(TIMLogLevel.DEBUG)//日志打印限制级别
        //初始化 SDK
        TIMManager.getInstance().init(ctx, config)
        //用户状态设置
        //用户状态监听
        val userConfig = TIMUserConfig()
                .setUserStatusListener(object : TIMUserStatusListener {
                    override fun onForceOffline() {
                        //被其他终端踢下线
                        ChatConfig.userImIdentifier = ""
                        // The identifier is cleared before the listener is told, so code run from
                        // logout already sees a logged-out state.
                        listener?.logout(ChatUtil.LOGOUT_FORCE_OFFLINE)
                    }

                    override fun onUserSigExpired() {
                        //用户签名过期了，需要刷新userSig重新登录SDK
                        ChatConfig.userImIdentifier = ""
                        listener?.logout(ChatUtil.LOGOUT_USERSIG_EXPIRED)
                    }
                })
        // TIMUserConfigMsgExt
        val ext = TIMUserConfigMsgExt(userConfig)
                .enableStorage(false) // 禁止本地存储
                .enableAutoReport(true)  // 自动上报已读
                .enableReadReceipt(true) // 支持已读回执
                .enableRecentContact(false)  // 关闭最近联系人
        // The wrapped ext carries the status listener from userConfig, so installing it applies
        // both the message options and the status handling.
        TIMManager.getInstance().userConfig = ext

        TIMManager.getInstance().addMessageListener(object : TIMMessageListener {
            override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
                // This uses the property, not the captured parameter, so a listener assigned after
                // init still gets new messages.
                ChatService.listener?.onNewMessage(ChatUtil.getMsgFromSDK(msgs))
                return true
            }
        })
    }


    /**
     * 登录
     */
    fun login(identifier: String, userSig: String) {
        TIMManager.getInstance().login(identifier, userSig, object : TIMCallBack {
            override fun onSuccess() {
                // The identifier is stored only on success, so a failed login keeps whatever value
                // was there before.
                ChatConfig.userImIdentifier = identifier
                listener?.loginSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                listener?.loginError(code, desc)
            }
        })
    }


    /**
     * 选择聊天对象，打开与 target 的单聊会话
     */
    var conversation: TIMConversation? = null
    fun chatWith(target: String) {
        if (ChatConfig.isDebug) Log.e("Chen", "from: " + TIMManager.getInstance().loginUser + "  to:" + target)
        // This replaces any earlier conversation, so later sends go only to the newest target.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, target)
    }

    /**
     * 设置随消息发送的用户属性（昵称、头像）
     */
    var customElem: TIMCustomElem = TIMCustomElem()
    fun setUserAttrs(nickname: String, avatar: String) {
        val userAttrs = UserAttrs()
        userAttrs.nickname = nickname
        userAttrs.avatar = avatar
        // The same element instance is attached to every later message, so a change here affects
        // all sends that follow.
        customElem.data = Gson().toJson(userAttrs).toByteArray()
    }

    /**
     * 发送消息
     */
    fun send(msg: String) {
        val message = TIMMessage()
        // 自定义类型
        message.addElement(customElem)
        val textElem = TIMTextElem()
        textElem.text = msg
        message.addElement(textElem)
        // With no conversation chosen, the message is dropped and neither sendSuccess nor
        // sendError fires.
        if (null != conversation) {
            conversation?.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
                override fun onSuccess(sentMessage: TIMMessage?) {
                    listener?.sendSuccess(ChatUtil.getMsgOnSendSuccess(sentMessage))
                }

                override fun onError(code: Int, desc: String?) {
                    listener?.sendError(code, desc)
                }
            })
        }
    }

    fun setMsgRead() {
        // Marks messages read for the current login identifier. The request runs on the IO
        // scheduler and its result is delivered on the main thread.
        QuoteProvider.getApi().setMsgRead(this, ChatConfig.userImIdentifier, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GBResponseHandler<String>() {
                    override fun onSuccess(response: String?) {

                    }
                })
    }

    fun logout() {
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onSuccess() {
                ChatConfig.userImIdentifier = ""
                // The identifier is cleared only once the SDK confirms logout. On error it keeps
                // its value and the listener is not called.
                listener?.logout(ChatUtil.LOGOUT_SUCCESS)
            }

            override fun onError(code: Int, desc: String?) {
            }

        })
    }
}
