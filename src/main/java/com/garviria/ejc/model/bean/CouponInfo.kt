/*
 * Serializable holder pairing one issued coupon's time window, status and source with its
 * CouponDetailInfo terms, plus a checked flag.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class CouponInfo(
        var id: Int = 0
        , var startTime: Long? = 0
        , var endTime: Long? = null
        , var status: String? = null
        , var source: String? = null
        , var sourceId: String? = null
        , var canUse: Boolean = true
        , var icon: String? = null
        , var coupon: CouponDetailInfo? = null
        , var checked: Boolean = false
) : Serializable {

    /**
     * Candidate values for status; declared as plain vals rather than const, so they are read
     * through the companion.
     */
    companion object {
        val VALID = "VALID"
        val USED = "USED"
        val LOCKED = "LOCKED"
        val EXPIRE = "EXPIRE"
    }
}
