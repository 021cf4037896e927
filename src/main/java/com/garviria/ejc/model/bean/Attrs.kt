/*
 * Holds two strings whose JSON keys are fixed by SerializedName, each defaulting when omitted in
 * Kotlin.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class Attrs(
    @SerializedName("wechatQrcode")
    val wechatQrcode: String = "",
    @SerializedName("wechat")
    val wechat: String = ""
)
