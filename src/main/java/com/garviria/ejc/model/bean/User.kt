/*
 * Serializable user record with profile fields, optional attributes and a mutable membership; the
 * unread count defaults to zero.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class User(
    val id: String,
    val nickname: String,
    val avatar: String,
    val type: String,
    val attrs: UserAttrs?,
    var membership: Membership?,
    var unread: Int = 0
) : Serializable {
    companion object {
        const val RISK_STATUS_REAL_NAME = "2"//已实名,未评测
        const val RISK_STATUS_EVALUATING = "3"//评测中
    }

    /**
     * Not a constructor parameter, so it stays null until it is assigned.
     */
    var token: String? = null

    /**
     * 判断登录角色是不是助教
     */
    fun isAssistant() = this.type == "ASSISTANT"
}
