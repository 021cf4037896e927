/*
 * Splits a URI's encoded query into a read-only map from decoded names to decoded values.
 */
package com.dx168.ktx.net

import android.net.Uri
import android.text.TextUtils
import java.util.Collections

// Parses the raw query into decoded name/value pairs; names that are empty are skipped.
fun Uri.splitQueryParameters(): Map<String, String> {
    val query = encodedQuery
    return if(query != null) {
        val params = mutableMapOf<String, String>()
        var start = 0
        do {
            var next = query.indexOf('&', start)
            if (next == -1) {
                next = query.length
            }
            var separator = query.indexOf('=', start)
            // An '=' beyond the next '&' belongs to a later pair, so this pair has no value; in
            // "a&b=1" the name "a" gets separator 1, equal to next, and value "".
            if (separator > next || separator == -1) {
                separator = next
            }
            val name = query.substring(start, separator)
            if (!TextUtils.isEmpty(name)) {
                var value: String = if (separator == next) {
                    ""
                } else {
                    query.substring(separator + 1, next)
                }
                val key = Uri.decode(name)
                value = Uri.decode(value)
                // A repeated name overwrites the earlier entry, so "x=1&x=2" maps x to "2".
                params[key] = value
            }
            start = next + 1
        } while (start < query.length)
        Collections.unmodifiableMap(params)
    } else mapOf()
}
