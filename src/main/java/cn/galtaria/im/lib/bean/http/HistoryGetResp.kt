/*
 * Gson maps the "datas" array into Data records, or an empty list when the key is absent.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class HistoryGetResp(
    @SerializedName("datas")
    val datas: List<Data> = emptyList()
)
