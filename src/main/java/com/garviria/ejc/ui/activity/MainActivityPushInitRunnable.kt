package com.garviria.ejc.ui.activity

import android.os.Build

internal class MainActivityPushInitRunnable(private val activity: MainActivity): Runnable {
    override fun run() {
        // From Android O on push is always initialised; below only if its service isn't running yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.initPush()
        } else if (!activity.isPushServiceRunning()) {
            activity.initPush()
        }
    }
}
