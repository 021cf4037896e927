/*
 * Runs on the activity's handler: hides the progress indicator and shows a long toast.
 */
package com.garviria.ejc.ui.activity

import com.dx168.ktx.app.showLongToast

internal class LoginActivityWxLoginErrorPost(private val host: LoginActivityWxLoginError): Runnable {
    override fun run() {
        host.activity.hideProgress()
        host.activity.showLongToast("授权失败")
    }
}
