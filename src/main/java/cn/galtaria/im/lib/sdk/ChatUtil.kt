/*
 * Converts chat messages into IMMessage objects from three sources: server history responses,
 * messages received through the IM SDK, and a message the SDK reports as sent. Each converter
 * walks a message's elements in order, copying text from text elements, image URLs from image
 * elements and sender attributes from custom-element JSON, so a later element of the same kind
 * overwrites an earlier one. History conversion decides direction by comparing the sender with
 * ChatConfig.userImIdentifier, while SDK conversion marks received messages incoming and stores
 * their sender in ChatConfig.salesImIdentifier.
 */
package cn.galtaria.im.lib.sdk

import android.util.Log

import cn.galtaria.im.lib.ChatConfig
import cn.galtaria.im.lib.bean.http.HistoryGetResp
import cn.galtaria.im.lib.bean.msg.IMMessage
import cn.galtaria.im.lib.bean.msg.UserAttrs

import com.google.gson.Gson
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

object ChatUtil {

    const val SCROLL_TOP = 0 //往上滚动
    const val SCROLL_BOTTOM = 1 //滚到底部
    const val SCROLL_NONE = 2 //不滚动

    const val LOGOUT_SUCCESS = 0
    const val LOGOUT_USERSIG_EXPIRED = 1 //usersig过期
    const val LOGOUT_FORCE_OFFLINE = 2 //被强制下线

    //获取http消息转换为IMMessage
    fun getMsgFromHttp(resp: HistoryGetResp?): ArrayList<IMMessage> {
        val msgList: ArrayList<IMMessage> = ArrayList()
        // If resp or its datas is null, the !! throws NullPointerException; an empty datas list
        // yields an empty result.
        resp?.datas!!.forEach { dd ->
            dd.run {
                // One IMMessage per history record, however many body elements it has; all
                // elements merge into it.
                val msg = IMMessage()
                for (i in msgbody.indices) {
                    // Time, direction and read state are rewritten with the same values on each
                    // element pass, so a record with an empty msgbody is still added but keeps
                    // datetime 0 and isSend false.
                    msg.datetime = msgtime.toLong()
                    msg.isSend = (send == ChatConfig.userImIdentifier)
                    if (msg.isSend) {
                        // Read state is kept only for own messages: readstatus 1 gives true, any
                        // other value false, and received messages stay false.
                        msg.isRead = (readstatus == 1)
                    }
                    msgbody[i].apply {
                        // Element types are matched by exact name strings; any other type is
                        // ignored.
                        when (msgType) {
                            "TIMTextElem" -> {
                                if (ChatConfig.isDebug) {
                                    Log.e("ImChat", "history msg: ${msgContent.text}")
                                }
                                msg.text = msgContent.text
                            }
                            "TIMImageElem" -> {
                                msg.isImg = true
                                // Other type values are skipped, and when two entries share a type
                                // the later URL wins.
                                for (j in 0 until msgContent.imageInfoArray.size) {
                                    // 1: original image, 3: thumbnail
                                    when (msgContent.imageInfoArray[j].type) {
                                        1 -> {
                                            msg.large = msgContent.imageInfoArray[j].url
                                        }
                                        3 -> {
                                            msg.thumbnail = msgContent.imageInfoArray[j].url
                                        }
                                    }
                                }
                            }
                            "TIMCustomElem" -> {
                                val dataGson = Gson()
                                // Malformed JSON makes Gson throw, which stops the whole
                                // conversion.
                                msg.userAttrs = dataGson.fromJson(msgContent.data, UserAttrs::class.java)
                            }
                        }
                    }
                }
                msgList.add(msg)
            }
        }
        return msgList
    }

    //获取sdk消息转换为IMMessage
    fun getMsgFromSDK(messages: MutableList<TIMMessage>?): ArrayList<IMMessage> {
        val msgList: ArrayList<IMMessage> = ArrayList()
        // A null list throws NullPointerException here; an empty list gives an empty result.
        messages!!.forEach { mm ->
            mm.run {
                val msg = IMMessage()
                // Every SDK-delivered message is treated as incoming, unlike history, where
                // direction comes from the sender id.
                msg.isSend = false
                msg.datetime = timestamp()
                // Shared state is overwritten per message, so after a batch it holds the last
                // message's sender.
                ChatConfig.salesImIdentifier = sender
                for (i in 0 until elementCount) {
                    // A null element is skipped by the safe call.
                    getElement(i.toInt())?.run {
                        if (this is TIMTextElem) {
                            if (ChatConfig.isDebug) {
                                Log.e("ImChat", "new msg: ${text}")
                            }
                            msg.text = text
                        }
                        if (this is TIMCustomElem) {
                            val dataGson = Gson()
                            // The raw bytes are decoded as UTF-8 before Gson parses them.
                            msg.userAttrs = dataGson.fromJson(String(data), UserAttrs::class.java)
                        }
                        if (this is TIMImageElem) {
                            msg.isImg = true
                            // Only Original and Thumb images are copied; other image types leave
                            // large and thumbnail unchanged.
                            imageList.forEach { img ->
                                when (img.type) {
                                    TIMImageType.Original -> {
                                        msg.large = img.url
                                    }
                                    TIMImageType.Thumb -> {
                                        msg.thumbnail = img.url
                                    }
                                }
                            }
                        }
                    }
                }
                msgList.add(msg)
            }
        }
        return msgList
    }

    //发送消息成功
    fun getMsgOnSendSuccess(message: TIMMessage?): IMMessage {
        val msg = IMMessage()
        // A null message throws here; otherwise the same element rules as getMsgFromSDK apply, but
        // salesImIdentifier is left untouched and isRead stays false.
        message!!.run {
            msg.isSend = true
            msg.datetime = timestamp()
            for (i in 0 until elementCount) {
                getElement(i.toInt())?.run {
                    if (this is TIMTextElem) {
                        if (ChatConfig.isDebug) {
                            Log.e("ImChat", "send onSuccess:${text}")
                        }
                        msg.text = text
                    }
                    if (this is TIMCustomElem) {
                        val dataGson = Gson()
                        msg.userAttrs = dataGson.fromJson(String(data), UserAttrs::class.java)
                    }
                    if (this is TIMImageElem) {
                        msg.isImg = true
                        imageList.forEach { img ->
                            when (img.type) {
                                TIMImageType.Original -> {
                                    msg.large = img.url
                                }
                                TIMImageType.Thumb -> {
                                    msg.thumbnail = img.url
                                }
                            }
                        }
                    }
                }
            }
        }
        return msg
    }

}
