/*
 * Serializable product settings: a risk level, userIds kept as one String, and a gift flag.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class ProductData(
    val riskLevel: String,
    val userIds: String,
    val gift: Boolean
) : Serializable
