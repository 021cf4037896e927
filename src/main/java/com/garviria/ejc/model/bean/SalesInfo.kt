/*
 * Maps a JSON object to five fields through Gson.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor for Gson, and absent
 * keys keep these defaults.
 */
data class SalesInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("realName")
    val realName: String = "",
    @SerializedName("gender")
    val gender: String = "",
    @SerializedName("salesImIdentifier")
    val salesImIdentifier: String = "",
    @SerializedName("attrs")
    val attrs: Attrs = Attrs()
)
