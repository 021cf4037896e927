/*
 * Immutable data class wrapping one integer subscriptionId, with generated equality.
 */
package com.garviria.ejc.model.bean

data class Appraise(
    val subscriptionId: Int
)
