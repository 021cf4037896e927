package com.garviria.ejc

import android.app.Application
import android.content.Context
import android.content.Intent
import com.garviria.ejc.common.utils.ActivityManager
import com.garviria.ejc.utils.ConfigCenter
import com.orhanobut.hawk.Hawk
import com.tencent.tinker.entry.DefaultApplicationLike

/**
 * The application's delegate, which EJCApplication's Tinker shell creates by this class's name.
 */
class EJCApp(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
             applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?)
    : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = application
        Hawk.init(context).build()
        ConfigCenter.init()
        ActivityManager.initApplication(application)
    }
}
