/*
 * Runs the listener's stored callback after its animation has ended.
 */
package com.garviria.ejc.ui.activity

internal class LoginActivityShowAnimationEndRunnable(private val host: LoginActivityShowAnimationListener): Runnable {
    override fun run() {
        host.callback()
    }

}
