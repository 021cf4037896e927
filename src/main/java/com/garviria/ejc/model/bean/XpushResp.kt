/*
 * Serializable response whose code defaults to -1, while CODE_SUCCESS is 1.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class XpushResp(
    val code: Int? = -1,
    val msg: String? = ""
) : Serializable {
    companion object{
        const val CODE_SUCCESS = 1
    }
}
