/*
 * Gson maps one record's send, recv, msgbody, readstatus and msgtime keys, and any absent key
 * keeps the default shown.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("send")
    val send: String = "",
    @SerializedName("recv")
    val recv: String = "",
    @SerializedName("msgbody")
    val msgbody: List<Msgbody> = emptyList(),
    @SerializedName("readstatus")
    val readstatus: Int = 0,
    @SerializedName("msgtime")
    val msgtime: String = ""
)
