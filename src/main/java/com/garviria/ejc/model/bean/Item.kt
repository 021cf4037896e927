/*
 * Gson-mapped stock row where every field has a default, so a key absent from the JSON keeps zero
 * or an empty string.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values equal the property names, which pins the JSON keys even if the
 * properties are later renamed.
 */
data class Item(
        @SerializedName("stock")
        val stock: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("datecount")
        val datecount: Int = 0,
        @SerializedName("curcolor")
        val curcolor: Int = 0,
        @SerializedName("curkdate")
        val curkdate: Int = 0,
        @SerializedName("newprice")
        val newprice: Double = 0.0,
        @SerializedName("pl")
        val pl: Double = 0.0,
        @SerializedName("lastcolor")
        val lastcolor: Int = 0,
        @SerializedName("lastkdate")
        val lastkdate: Int = 0
)
