/*
 * Device binding request: identifier fields start null until assigned, while deviceSystem, idfa
 * and deviceModel have defaults, the model being read from Build.MODEL when the object is
 * constructed.
 */
package com.garviria.ejc.model.bean

import android.os.Build

import java.io.Serializable

class BindingGetuiReq : Serializable {

    var deviceToken: String? = null // 个推id
    var appVersion: String? = null
    var deviceSystemVersion: String? = null
    var imei: String? = null
    var userId: String? = null
    var deviceSystem: String = "android"
    var idfa: String = ""
    var deviceModel: String = Build.MODEL
}
