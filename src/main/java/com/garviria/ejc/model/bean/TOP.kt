/*
 * Holds an id, a name and a ZDF value, all strings defaulting to empty; each SerializedName key
 * repeats its property name exactly.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class TOP(@SerializedName("stockid") val stockid: String = "",
               @SerializedName("stockname") val stockname: String = "",
               @SerializedName("ZDF") val ZDF: String = "")
