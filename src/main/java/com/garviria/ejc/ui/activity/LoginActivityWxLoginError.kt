/*
 * Logs the failure's stack trace, then posts LoginActivityWxLoginErrorPost to the activity's
 * handler.
 */
package com.garviria.ejc.ui.activity

internal class LoginActivityWxLoginError(val activity: LoginActivity) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
        activity.handler.post(LoginActivityWxLoginErrorPost(this))
    }
}
