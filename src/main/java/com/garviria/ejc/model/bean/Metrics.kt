/*
 * Serializable subscribe, comment and like counts; none has a default, so all three are required.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class Metrics(
        val subscribeCount: Int,
        val commentCount: Int,
        val likeCount: Int
) : Serializable
