package com.garviria.ejc

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dx168.gbquote.QuoteConfig
import com.dx168.gbquote.QuoteProvider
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
        QuoteProvider.getInstance().init(application, QuoteConfig.QuoteConfigBuilder().apply {
            host(ConfigCenter.getString("quote_host"))
            port(ConfigCenter.getInt("quote_port"))
            lifecycle(true)
        }.build())
        ActivityManager.initApplication(application)
    }
}
