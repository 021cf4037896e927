/*
 * Maps the Data, Text and ImageInfoArray keys; absent ones become empty strings or an empty image
 * list.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class MsgContent(
    @SerializedName("Data")
    val data: String = "",
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("ImageInfoArray")
    val imageInfoArray: List<ImageInfoArray> = emptyList()
)
