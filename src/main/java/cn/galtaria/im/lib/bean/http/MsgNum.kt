/*
 * Maps a single "num" count from JSON, which is zero when the key is absent.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class MsgNum(
    @SerializedName("num")
    val num: Int = 0
)
