/*
 * Holds authentication response fields, all nullable; token is bound to the JSON key "id", so
 * renaming the property leaves the serialized name unchanged.
 */
package com.garviria.ejc.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AuthRes(
    @SerializedName("id")
    val token: String?,
    val nickname: String?,
    val avatar: String?,
    //邮箱: EMAIL,手机: PHONE
    val type: String?,
    // qq登录: QQ_PHONE，qq登录并授权手机号:QQ，wx登录: WECHAT_PHONE，wx登录并授权手机号:WECHAT,手机验证码登录: PHONE
    val loginType: String?,
    //最近的登录时间
    val loginTime: Long?
) : Serializable
