/*
 * Runs on the activity's handler: hides the progress indicator, then calls onLogin.
 */
package com.garviria.ejc.ui.activity

internal class LoginActivityWxLoginSuccessPost(private val host: LoginActivityWxLoginSuccess): Runnable {
    override fun run() {
        host.activity.hideProgress()
        host.activity.onLogin()
    }
}
