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
        // Unparseable file content throws JSONException, which is declared so the Rx chain
        // receives it.
        val json_ = NBSJSONObjectInstrumentation.init(readStringFromFile(file))
        info.originFileName = file.absolutePath
        info.json = if (json_ is JSONObject) { NBSJSONObjectInstrumentation.toString(json_) } else { json_.toString() }
        // Missing keys fall back to defaults: false for read state, 0 for time.
        info.isHasRead = json_.optBoolean("_hasRead")
        info.receivedTime = json_.optLong("_receivedTime")
        val json = json_.optJSONObject("extra")
        if (json != null) {
            info.title = json.optString("title")
            info.content = json.optString("content")
            // url is empty without optionMap; without extra, title, content and url keep their
            // defaults.
            info.url = json.optJSONObject("optionMap")?.optString("url") ?: ""
        }
        return info
    }
}
