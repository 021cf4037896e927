/*
 * Turns one stored push-record JSON file into a ServiceRemindInfo, keeping the file's absolute
 * path and raw JSON so the mark-read step can rewrite that file later.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.ServiceRemindInfo
import com.garviria.ejc.utils.readStringFromFile

import io.reactivex.functions.Function

import java.io.File

import org.json.JSONObject

object ServiceRemindParser : Function<File, ServiceRemindInfo> {
    override fun apply(t: File): ServiceRemindInfo {
        var bean = ServiceRemindInfo()
        val json = JSONObject(readStringFromFile(t))
        return bean.apply {
            originFileName = t.absolutePath
            bean.json = json.toString()
            // Absent keys default to false and 0, so a record without them is treated as unread
            // and has receivedTime 0.
            isHasRead = json.optBoolean("_hasRead")
            receivedTime = json.optLong("_receivedTime")
            // Without an "extra" object, title, content, url and group keep their bean defaults.
            json.optJSONObject("extra")?.let {
                title = it.optString("title")
                content = it.optString("content")
                // A missing "optionMap" gives an empty url and group.
                (it.optJSONObject("optionMap") ?: JSONObject()).apply {
                    url = optString("url") ?: ""
                    group = optString("group") ?: ""
                }
            }
        }
    }

}
