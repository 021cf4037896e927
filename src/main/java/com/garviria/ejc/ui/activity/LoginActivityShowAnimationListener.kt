/*
 * When an animation ends, waits 200 ms on the activity's handler, then runs the stored callback
 * through LoginActivityShowAnimationEndRunnable.
 */
package com.garviria.ejc.ui.activity

import android.view.animation.Animation
import com.garviria.ejc.ui.widget.BaseAnimationListener

internal class LoginActivityShowAnimationListener(
        private val activity: LoginActivity,
        val callback: () -> Unit
) : BaseAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        activity.handler.postDelayed(LoginActivityShowAnimationEndRunnable(this), 200)
    }
}
