/*
 * Holds an id and a name, each with its JSON key fixed by SerializedName.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

data class Bkinfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
