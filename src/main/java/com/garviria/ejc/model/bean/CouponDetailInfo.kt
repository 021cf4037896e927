/*
 * Serializable holder for coupon terms; every property has a default, so an instance can be built
 * with no arguments.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class CouponDetailInfo(
    var id: Int = 0,
    var name: String? = null,
    var type: String? = null,
    var value: Double = 0.toDouble(),
    var ttl: Int = 0,
    var ttlUnit: String? = null,
    var minConsumption: Double = 0.toDouble(),
    var remark: String? = null
) : Serializable
