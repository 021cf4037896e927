/*
 * Holds one order's product, pricing, payment ways, times and status as a Serializable data class;
 * every field is fixed after construction except status, a var that can be reassigned, and id
 * falls back to -1 when omitted.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

/**
 * 订单模型
 *
 * @property status 订单状态
 *
 */
data class Order constructor(
    val id: Long = -1,
    val productId: Int,
    val productName: String,
    val relatedId: Int,
    val price: Double,
    val quantity: Int,
    val total: Double,
    val discounted: Double,
    val discountedTotal: Double,
    var status: String,
    val type: String,
    val createTime: Long,
    val expireTime: Long,
    val data: Data,
    val largePrice: Double,
    val isLargePrice: Boolean,
    val payWays: List<String>,
    val busiStatus: String,
    val checkStatus: String?,
    val detail: Detail?
) : Serializable {
    /**
     * Status is a plain String, so these constants are its expected values, but nothing here
     * rejects any other string assigned to it.
     */
    companion object {
        /**
         * 已支付
         */
        const val STATUS_PAID = "PAID"

        /**
         * 超时
         */
        const val STATUS_EXPIRE = "EXPIRE"

        /**
         * 未支付
         */
        const val STATUS_NON_PAY = "NON_PAY"

        /**
         * 已取消
         */
        const val STATUS_CANCEL = "CANCEL"

        /**
         * 订单成功
         */
        const val STATUS_SUCCESS = "SUCCESS"
    }
}
