/*
 * Login request holding a type string and nullable credentials; the companion supplies PHONE and
 * USERNAME values.
 */
package com.garviria.ejc.model.bean

class LoginBody(val type: String, val username: String?, val password: String?) {
    companion object {
        const val TYPE_PHONE = "PHONE"
        const val TYPE_USERNAME = "USERNAME"
    }
}
