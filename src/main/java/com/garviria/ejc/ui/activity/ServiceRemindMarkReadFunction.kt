/*
 * Saves a reminder's read state: it takes the reminder's stored JSON text, sets "_hasRead" to true
 * and writes the result to originFileName, the path the parser recorded.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.ServiceRemindInfo
import com.garviria.ejc.utils.writeStringToFile

import io.reactivex.functions.Function

import java.io.File

import org.json.JSONObject

class ServiceRemindMarkReadFunction(private val listener: ServiceRemindItemClickListener, private val info: ServiceRemindInfo) : Function<Int, Int> {
    override fun apply(t: Int): Int {
        val json = JSONObject(info.json)
        json.put("_hasRead", true)
        // The record's own file, in app_pushService, is deleted before the rewrite.
        writeStringToFile(File(info.originFileName).also { file -> file.delete() }, json.toString())
        // Returns the input unchanged, so the success logger receives the 1 emitted upstream.
        return t
    }

}
