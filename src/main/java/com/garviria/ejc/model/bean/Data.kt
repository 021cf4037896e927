/*
 * Bundles five data sections into one Serializable object filled by Gson.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills each field from its annotated key; only evaluateData and readAgreement may be null.
 */
data class Data(
    @SerializedName("ORDER_DATA") val order: OrderData,
    @SerializedName("PRODUCT_DATA") val product: ProductData,
    @SerializedName("EVALUATE_DATA") val evaluateData: Appraise?,
    @SerializedName("READ_AGREEMENT") val readAgreement: ReadAgreement?,
    @SerializedName("OFFLINE_DATA") val offlineData: OfflineData) : Serializable
