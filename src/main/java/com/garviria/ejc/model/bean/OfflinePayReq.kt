/*
 * Offline payment request; channel is always android and is not a constructor parameter.
 */
package com.garviria.ejc.model.bean

class OfflinePayReq ( // 线下支付协议的code
        val agreementSign: String?,
        // 图片URL地址
        val pictureUrls: List<String>?) {
    // 客户端类型
    val channel = "android"
}
