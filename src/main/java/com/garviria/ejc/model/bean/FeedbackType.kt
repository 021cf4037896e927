/*
 * Serializable feedback reason with id, text, priority and time strings; every field has a
 * default, so it can be built with no arguments.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class FeedbackType(
    var id: Int=0,
    var reason: String? = null,
    var priority: Int = 0,
    var createTime: String? = null,
    var updateTime: String? = null
):Serializable
