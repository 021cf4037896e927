/*
 * An id and a name, each defaulting to empty; the Gson SerializedName keys match the property
 * names.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class StockBean(@SerializedName("stockid") val stockid: String = "",
                          @SerializedName("stockname") val stockname: String = "")
