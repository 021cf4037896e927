/*
 * Gson maps the "datas" array into StatusItem entries, or an empty list when the key is absent.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class IMStatus(
    @SerializedName("datas")
    val datas: List<StatusItem> = emptyList()
)
