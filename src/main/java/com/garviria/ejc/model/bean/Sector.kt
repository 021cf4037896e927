/*
 * Maps a JSON sector entry, made of string fields and one nested TOP object, through Gson.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class Sector(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("ZDF")
    val ZDF: String = "",
    @SerializedName("VL")
    val VL: String = "",
    @SerializedName("AM")
    val AM: String = "",
    @SerializedName("N")
    val N: String = "",
    @SerializedName("UC")
    val UC: String = "",
    @SerializedName("DC")
    val DC: String = "",
    @SerializedName("TOP")
    val top: TOP = TOP()
)
