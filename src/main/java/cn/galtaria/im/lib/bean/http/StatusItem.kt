/*
 * Maps the State and To_Account keys to state and toAccount, which are empty when absent.
 */
package cn.galtaria.im.lib.bean.http

import com.google.gson.annotations.SerializedName

data class StatusItem(
    @SerializedName("State")
    val state: String = "",
    @SerializedName("To_Account")
    val toAccount: String = ""
)
