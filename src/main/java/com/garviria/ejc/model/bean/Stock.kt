/*
 * Serializable non-data class of four required strings, so equality is by reference, not by
 * content.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class Stock(
    val id: String,
    val name: String,
    val market: String,
    val code: String
) : Serializable
