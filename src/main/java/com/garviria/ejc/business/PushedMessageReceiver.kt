package com.garviria.ejc.business

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garviria.ejc.model.bean.NewPushedMessageEvent
import com.garviria.ejc.ui.activity.SchemeFilterActivity
import com.garviria.ejc.utils.sendNotification
import com.garviria.ejc.utils.writeStringToFile
import com.igexin.sdk.PushMessageReceiver
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File

/**
 * Receives the pushed messages: each is kept as a JSON file named by its message id in
 * getDir("pushService"), unread and with its arrival time, which the red point and the messages
 * list read; NewPushedMessageEvent tells them, and a notification opens the message's url.
 */
class PushedMessageReceiver : PushMessageReceiver {
    override fun onReceiveMessage(context: Context, messageId: String, payload: ByteArray) {
        // A payload that is not a JSON object throws here, before anything is stored.
        val json = JSONObject(String(payload, Charsets.UTF_8))
        // The underscored keys are the app's own: read state and arrival time, not sent by the
        // pusher.
        json.put("_hasRead", false)
        json.put("_receivedTime", System.currentTimeMillis())
        // Written before the event is posted, so listeners that read the directory find the new
        // file.
        writeStringToFile(File(context.getDir("pushService", Context.MODE_PRIVATE), messageId), json.toString())
        EventBus.getDefault().post(NewPushedMessageEvent())
        // Without extra the message is still stored and announced, but no notification is shown.
        val extra = json.optJSONObject("extra") ?: return
        val intent = Intent(context, SchemeFilterActivity::class.java)
                .putExtra("scheme_uri", Uri.parse(extra.optJSONObject("optionMap")?.optString("url") ?: ""))
                .putExtra("__title", extra.optString("title"))
                .putExtra(SchemeFilterActivity.EXTRA_FILE_NAME, messageId)
        sendNotification(context, extra.optString("title"), extra.optString("content"), intent)
    }
}
