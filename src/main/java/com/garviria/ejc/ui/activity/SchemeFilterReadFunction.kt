/*
 * Marks a JSON file as read in place: it sets "_hasRead" to true, rewrites the same file and
 * passes it on, and content that is not JSON throws.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.utils.readStringFromFile
import com.garviria.ejc.utils.writeStringToFile

import io.reactivex.functions.Function

import java.io.File

import org.json.JSONObject

object SchemeFilterReadFunction : Function<File, File> {
    override fun apply(t: File): File {
        val json = JSONObject(readStringFromFile(t))
        json.put("_hasRead", true)
        writeStringToFile(t, json.toString())
        return t
    }
}
