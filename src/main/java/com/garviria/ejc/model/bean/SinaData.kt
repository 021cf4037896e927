/*
 * A flat record of string fields, each defaulting to empty so that an omitted value reads as an
 * empty string.
 */
package com.garviria.ejc.model.bean

data class SinaData(
        val stock: String = "",
        val symbol: String = "",
        val concept: String = "",
        val conceptId: String = "",
        val date: String = "",
        val result: String = "",
        val market: String = "",
        val margin: String = "",
        val hs300: String = ""
)
