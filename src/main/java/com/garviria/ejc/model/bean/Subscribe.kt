/*
 * Serializable subscription state: a flag, two Long time values and two integer ids.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class Subscribe(
    val subscribe: Boolean,
    val time: Long,
    val subscriptionId: Int,
    val orderId: Int,
    val endTime: Long
) : Serializable
