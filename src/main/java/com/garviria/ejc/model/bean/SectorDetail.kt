/*
 * Maps a response of bkinfo, a count and a stocks list through Gson.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class SectorDetail(
    @SerializedName("bkinfo")
    val bkinfo: Bkinfo = Bkinfo(),
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("stocks")
    val stocks: List<StockBean> = listOf()
)
