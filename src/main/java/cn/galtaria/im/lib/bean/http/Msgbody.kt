/*
 * Pairs a MsgType string with a nested MsgContent, which defaults to an all-empty MsgContent.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class Msgbody(
    @SerializedName("MsgType")
    val msgType: String = "",
    @SerializedName("MsgContent")
    val msgContent: MsgContent = MsgContent()
)
