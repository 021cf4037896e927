/*
 * Maps a count and a list of Sector entries, which default to zero and empty.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class SectorRank(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("datas")
    val datas: List<Sector> = listOf()
)
