/*
 * Ignores the User it receives and posts LoginActivityWxLoginSuccessPost to the activity's
 * handler.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.model.bean.User

internal class LoginActivityWxLoginSuccess(val activity: LoginActivity) : (User) -> Unit {
    override fun invoke(user: User) {
        activity.handler.post(LoginActivityWxLoginSuccessPost(this))
    }
}
