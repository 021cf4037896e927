/*
 * Gson maps the JSON keys runtime, date, totalcount, count and data onto this record of counts and
 * Item entries.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so it can be built with no arguments, and data starts as an empty
 * list.
 */
data class FourColorStock(
    @SerializedName("runtime") val runtime: Double = 0.0,
    @SerializedName("date") val date: Int = 0,
    @SerializedName("totalcount") val totalcount: Int = 0,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("data") val data: List<Item> = listOf<Item>()
)
