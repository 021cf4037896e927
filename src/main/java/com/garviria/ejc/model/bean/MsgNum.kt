/*
 * Gson-mapped message count read from the key num, defaulting to zero.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class MsgNum(@SerializedName("num") val num : Int = 0)
