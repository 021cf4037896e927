/*
 * Turns a stored push-message file into a ServiceRemindInfo, as an RxJava map step; malformed JSON
 * throws JSONException.
 */
package com.garviria.ejc.ui.activity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.garviria.ejc.bean.ServiceRemindInfo
import com.garviria.ejc.utils.readStringFromFile
import io.reactivex.functions.Function
import java.io.File
import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
internal object MainActivityPushedFileParser: Function<File, ServiceRemindInfo> {
    @Throws(JSONException::class)
    override fun apply(file: File): ServiceRemindInfo {
        val info = ServiceRemindInfo()
        val root = NBSJSONObjectInstrumentation.init(readStringFromFile(file))
        info.originFileName = file.absolutePath
        // json holds the parsed object serialised again, not the raw text of the file.
        info.json = if (root is JSONObject) { NBSJSONObjectInstrumentation.toString(root) } else { root.toString() }
        // Missing keys fall back to defaults: _hasRead to false, _receivedTime to 0.
        info.isHasRead = root.optBoolean("_hasRead")
        info.receivedTime = root.optLong("_receivedTime")
        val extra = root.optJSONObject("extra")
        // Without an extra object, title, content and url keep the defaults set by
        // ServiceRemindInfo.
        if (extra != null) {
            info.title = extra.optString("title")
            info.content = extra.optString("content")
            // url is empty when optionMap is absent; optString also returns an empty string when
            // the url key is missing.
            info.url = extra.optJSONObject("optionMap")?.optString("url") ?: ""
        }
        return info
    }
}
