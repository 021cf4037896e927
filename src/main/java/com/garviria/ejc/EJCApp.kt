/*
 * Sets up the app's process-wide services once, when the Tinker delegate's onCreate runs. It first
 * stores the Application in the companion's context and builds Hawk, then starts ConfigCenter
 * before QuoteProvider reads quote_host and quote_port from it. Next come activity tracking,
 * audio, routing, analytics, push, the LoadSir state pages and the X5 web core, and last the user
 * is loaded through User.init. The order matters where one service reads another.
 */
package com.garviria.ejc

import android.app.Application
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.dx168.gbquote.QuoteConfig
import com.dx168.gbquote.QuoteProvider
import com.garviria.ejc.business.PushedMessageReceiver
import com.garviria.ejc.business.init
import com.garviria.ejc.common.utils.ActivityManager
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.ui.widget.EmptyCallback
import com.garviria.ejc.ui.widget.ErrorCallback
import com.garviria.ejc.ui.widget.LoadingCallback
import com.garviria.ejc.ui.widget.TimeoutCallback
import com.garviria.ejc.utils.ConfigCenter
import com.garviria.mediaplayer.SimpleAudioPlayer
import com.igexin.sdk.PushManager
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.hawk.Hawk
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tinker.entry.DefaultApplicationLike

/**
 * The application's delegate, which EJCApplication's Tinker shell creates by this class's name.
 */
class EJCApp(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
             applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?)
    : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        /**
         * Set at the top of onCreate; being lateinit, any read before that throws instead of
         * returning null.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = application
        Hawk.init(context).build()
        // Started here because the QuoteProvider setup just below reads quote_host and quote_port
        // from ConfigCenter.
        ConfigCenter.init()
        QuoteProvider.getInstance().init(application, QuoteConfig.QuoteConfigBuilder().apply {
            host(ConfigCenter.getString("quote_host"))
            port(ConfigCenter.getInt("quote_port"))
            lifecycle(true)
        }.build())
        ActivityManager.initApplication(application)
        SimpleAudioPlayer.init(application)
        // Router logging and debug mode are switched on only in debug builds, and are set ahead of
        // ARouter.init.
        if (BuildConfig.DEBUG) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
        // no analytics server is named: events stay on the device
        SensorsDataAPI.startWithConfigOptions(application, SAConfigOptions(""))
        PushManager.getInstance().registerMessageReceiver(application, PushedMessageReceiver::class.java)
        // LoadingCallback is both registered and made the default, so a view wrapped by LoadSir
        // starts out in the loading state.
        LoadSir.beginBuilder()
                .addCallback(LoadingCallback())
                .addCallback(EmptyCallback())
                .addCallback(ErrorCallback())
                .addCallback(TimeoutCallback())
                .setDefaultCallback(LoadingCallback::class.java)
                .commit()
        // Only the view-init result is used, to log whether the X5 core loaded; the core-init
        // callback does nothing.
        QbSdk.preInit(application, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}

            override fun onViewInitFinished(x5: Boolean) {
                LogUtils.d("X5 core loaded: $x5")
            }
        })
        // Runs with subscribeBy's defaults: values are dropped and an error is only printed.
        User.init().subscribeBy()
    }
}
