/*
 * Maps the capitalized JSON keys Type, Size, Width, Height and URL onto lowercase properties,
 * which are zero or empty when absent.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class ImageInfoArray(
    @SerializedName("Type")
    val type: Int = 0,
    @SerializedName("Size")
    val size: Int = 0,
    @SerializedName("Width")
    val width: Int = 0,
    @SerializedName("Height")
    val height: Int = 0,
    @SerializedName("URL")
    val url: String = ""
)
