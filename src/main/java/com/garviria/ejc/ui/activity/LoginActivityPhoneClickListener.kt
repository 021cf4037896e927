/*
 * Opens the /app/login_by_phone route through ARouter on click; request code 1 sends that screen's
 * result back to the activity.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal class LoginActivityPhoneClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance()
                .build("/app/login_by_phone")
                .navigation(activity, 1)
    }
}
