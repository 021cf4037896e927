/*
 * Event that carries one type string, which defaults to TYPE_ALL.
 */
package com.garviria.ejc.model.bean

/**
 * The constructor accepts any string, not only the three constants below.
 */
class RefreshUserEvent(val type: String = TYPE_ALL) {
    companion object {
        const val TYPE_ALL = "all"
        const val TYPE_REAL_NAME = "realname"
        const val TYPE_PHONE = "phone"
    }
}
