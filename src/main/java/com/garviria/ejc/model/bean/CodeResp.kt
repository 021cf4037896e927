/*
 * Open base for responses; code starts as "-1", which differs from the "200" held in CODE_SUCCESS.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

open class CodeResp : Serializable {

    companion object {
        const val CODE_SUCCESS = "200"
    }

    var code: String? = "-1"
    var msg: String? = ""

}
