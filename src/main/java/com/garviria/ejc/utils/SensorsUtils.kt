/*
 * A stateless wrapper around the Sensors Data SDK. Every public method first passes the
 * isJenkinsBuild gate, then builds a JSONObject and hands it to the SDK's track, login,
 * profileSetOnce, setViewID or setViewProperties. Click-type events share "$AppClick" and are told
 * apart by "$element_id". Page views use "$AppViewScreen" with a product id or community id, and
 * audio and reading events use their own event names. A JSONException is caught and printed, so a
 * bad property never reaches the caller.
 */
package com.garviria.ejc.utils

import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.garviria.ejc.EJCApp

import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
object SensorsUtils {
    /**************************************  $AppClick  *************************************/
    private const val APP_CLICK = "\$AppClick" // 点击事件, 以 element_id 区分
    /**
     * This event is shared by product page views and community feed details, which differ only in
     * their properties.
     */
    private const val APP_VIEW_SCREEN = "\$AppViewScreen"
    /**
     * Property key that separates the many clicks reported under the single "$AppClick" event.
     */
    private const val ELEMENT_ID = "\$element_id"


    /**
     * Custom event names tracked directly as the event, each carrying its own properties rather
     * than an element id.
     */
    private const val EVENT_LISTEN_AUDIO = "listenAudio"
    private const val EVENT_LISTEN_COMPLETE = "listenAudioComplete"
    private const val EVENT_AUDIO_COMPLETE_BUFFER = "audioCompleteBuffer"
    private const val EVENT_AUDIO_PLAY_ERROR = "audioPlayError"
    private const val EVENT_READ_STRATEGY = "readStrategy"



    /**
     * @param eventName 事件名
     */
    fun track(eventName: String) {
        // Every method is wrapped in this gate, so a single change to isJenkinsBuild switches all
        // tracking on or off, the private helpers included.
        if (isJenkinsBuild()) {
            SensorsDataAPI.sharedInstance().track(eventName)
        }
    }

    /**
     * 设置登录id
     *
     * @param id 用户id
     */
    fun login(id: String?) {
        if (isJenkinsBuild()) {
            // Binds later events to this user id; the id is passed to the SDK as-is, null
            // included.
            SensorsDataAPI.sharedInstance(EJCApp.context).login(id)
        }
    }

    /**
     * 设置app渠道
     *
     * @param channel 渠道
     */
    fun setChannel(channel: String?) {
        if (isJenkinsBuild()) {
            val properties = JSONObject()
            // profileSetOnce only sets the channel if the profile has none yet, so a later call
            // with a different channel does not overwrite the first one.
            properties.put("channel", channel)
            SensorsDataAPI.sharedInstance().profileSetOnce(properties)
        }
    }

    /**
     * @param productId 商品 id
     */
    fun pageTrackProduct(productId: String) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("productid", productId)
                // For example, productId "A1" sends "$AppViewScreen" with {"productid":"A1"}.
                SensorsDataAPI.sharedInstance(EJCApp.context).track(APP_VIEW_SCREEN, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @param productId 商品
     */
    fun trackBuyProduct(productId: String) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("productid", productId)
                // This has the same shape as trackClick with an extra product id, for example
                // {"productid":"A1","$element_id":"buy-join-now"}.
                properties.put(ELEMENT_ID, SENSORS_EVENT_BUY_JOIN_NOW)
                SensorsDataAPI.sharedInstance(EJCApp.context).track(APP_CLICK, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    fun setViewID(view: View?, viewID: String?) {
        if (isJenkinsBuild()) {
            // The view and id are forwarded without null checks, so the SDK decides what to do
            // with a null view or id.
            SensorsDataAPI.sharedInstance(EJCApp.context).setViewID(view, viewID)
        }
    }

    /************************************************** $AppClick 点击事件（多个）区分 **********************************************************/
    fun trackClick(elementID: String) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put(ELEMENT_ID, elementID)
                // For example, trackClick(SENSORS_EVENT_MINE_ORDERS) sends "$AppClick" with
                // {"$element_id":"mine-orders"}.
                SensorsDataAPI.sharedInstance(EJCApp.context).track(APP_CLICK, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    fun trackPayImmediate(productId: String, payType: String) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put(ELEMENT_ID, SENSORS_EVENT_PAY_IMMEDIATE)
                properties.put("productid", productId)
                // payType is a free string, and it is the only thing separating pay channels
                // within this single click id.
                properties.put("payType", payType)
                SensorsDataAPI.sharedInstance(EJCApp.context).track(APP_CLICK, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @param feedId feedId
     */
    fun trackCommunityPost(feedId: String?) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                // org.json drops a key whose value is null, so a null feedId sends only
                // {"type":"posts"}.
                properties.put("posts_id", feedId)
                properties.put("type", "posts")
                // Posts and questions both end up as "$AppViewScreen". They differ by the "type"
                // value and by the id key: "posts_id" here, "question_id" in trackCommunityQa.
                trackCommunityFeedDetail(properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @param feedId 问答id
     */
    fun trackCommunityQa(feedId: String?) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("question_id", feedId)
                properties.put("type", "question")
                trackCommunityFeedDetail(properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    fun setCommunityTeacherIdProperties(view: View?, elementId: String?, teacherId: String?) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("teacherid", teacherId)
                // The element id and the teacher property go onto the same view. A null teacherId
                // leaves the properties empty, because org.json does not store null values.
                setViewID(view, elementId)
                setViewProperties(view, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @param audioId 音频 id
     * @param listenTime 收听时长
     */
    fun trackListenAudio(audioId: Long, listenTime: Long) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("audioId", audioId)
                // The value is divided by 1000 and sent as a float; for example, 90500 becomes
                // 90.5, which is seconds if the input is in milliseconds.
                properties.put("listenTime", listenTime.toFloat() / 1000)
                SensorsDataAPI.sharedInstance(EJCApp.context).track(EVENT_LISTEN_AUDIO, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 听书完成事件
     *
     * @param audioId 音频id
     */
    fun trackListenAudioComplete(audioId: Long) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("audioId", audioId)
                SensorsDataAPI.sharedInstance(EJCApp.context).track(EVENT_LISTEN_COMPLETE, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 听书完成缓冲事件
     *
     * @param audioId 音频id
     * @param bufferLength 缓冲时长
     */
    fun trackAudioCompleteBuffer(audioId: Long, bufferLength: Long) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("audioId", audioId)
                // The same division by 1000 as for listenTime, so 2500 is sent as a bufferTime of
                // 2.5.
                properties.put("bufferTime", bufferLength.toFloat() / 1000)
                SensorsDataAPI.sharedInstance(EJCApp.context).track(EVENT_AUDIO_COMPLETE_BUFFER, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 听书播放失败事件
     *
     * @param audioId 音频id
     * @param code 错误码
     * @param msg 错误信息
     */
    fun trackAudioPlayError(audioId: Long, code: Int, msg: Int) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                val errorMsg = JSONObject()
                errorMsg.put("code", code)
                errorMsg.put("msg", msg)
                properties.put("audioId", audioId)
                // The error is sent as a JSON string, not a nested object; for example, code 3 and
                // msg 7 give the text {"code":3,"msg":7}.
                properties.put("errorMsg", errorMsg.toString())
                SensorsDataAPI.sharedInstance(EJCApp.context).track(EVENT_AUDIO_PLAY_ERROR, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 阅读策略打点
     *
     * @param strategyId 策略id
     */
    fun trackReadStrategy(strategyId: Int) {
        if (isJenkinsBuild()) {
            try {
                val properties = JSONObject()
                properties.put("strategyId", strategyId)
                SensorsDataAPI.sharedInstance(EJCApp.context).track(EVENT_READ_STRATEGY, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    private fun trackCommunityFeedDetail(properties: JSONObject) {
        if (isJenkinsBuild()) {
            // This repeats the gate that its callers already checked, so the helper stays gated if
            // it is ever called from elsewhere.
            SensorsDataAPI.sharedInstance(EJCApp.context).track(APP_VIEW_SCREEN, properties)
        }
    }

    private fun setViewProperties(view: View?, properties: JSONObject) {
        if (isJenkinsBuild()) {
            // Attaches the properties to the view in the SDK, to go with the element id set by
            // setViewID just before.
            SensorsDataAPI.sharedInstance(EJCApp.context).setViewProperties(view, properties)
        }
    }

    private fun isJenkinsBuild(): Boolean {
        // This returns a fixed true, so every gate in this object passes and all events reach the
        // SDK.
        return true
    }
}
