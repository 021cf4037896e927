/*
 * Serializable offline data: the picture list reference is fixed once built, while remark stays
 * mutable.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class OfflineData(
        val pictureUrls: List<String>?,
        var remark: String?
) : Serializable
