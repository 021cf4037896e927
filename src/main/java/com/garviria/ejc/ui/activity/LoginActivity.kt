package com.garviria.ejc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import com.garviria.ejc.BuildConfig
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.business.login
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.bean.WXLoginSuccessEvent
import com.garviria.ejc.model.subscribeBy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录: iv1, iv2 and iv3 come in one after the other; WeChat login exchanges the code that
 * WeChat hands back (WXLoginSuccessEvent) for the user, phone login is its own screen. Once
 * logged in it closes with RESULT_OK, opening the main screen first when EXTRA_JUMP_TO_MAIN asks.
 */
class LoginActivity : BaseActivity() {
    private var jumpToMain = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        jumpToMain = intent.getBooleanExtra("EXTRA_JUMP_TO_MAIN", false)
        findViewById<View>(R.id.tv_wechat_login).setOnClickListener(LoginActivityWechatClickListener(this))
        findViewById<View>(R.id.tv_phone_login).setOnClickListener(LoginActivityPhoneClickListener(this))
        // Registered for the WeChat result and unregistered in onDestroy, so the event only
        // reaches a live screen.
        EventBus.getDefault().register(this)
        // iv1 fades in first, and its callback carries the chain on to iv2 and iv3.
        showAnimation(findViewById(R.id.iv1), LoginActivityIv2Animation(this))
    }

    /** Fades [view] in; [callback] runs 200 ms after the animation ends. */
    fun showAnimation(view: View, callback: () -> Unit = LoginActivityNoOpCallback) {
        // The view must be visible for the fade to show. The animation then draws it from fully
        // transparent.
        view.visibility = View.VISIBLE
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 400
        animation.setAnimationListener(LoginActivityShowAnimationListener(this, callback))
        view.startAnimation(animation)
    }

    /**
     * MAIN, so that showProgress runs on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXLoginSuccessEvent(event: WXLoginSuccessEvent) {
        showProgress()
        User.login(event.code, BuildConfig.PLATFORM, true)
                .subscribeBy(LoginActivityWxLoginError(this), onNext = LoginActivityWxLoginSuccess(this))
    }

    fun onLogin() {
        if (jumpToMain) {
            // Started before finish, so the main screen is already on its way when the login
            // screen closes.
            startActivity(Intent(this, MainActivity::class.java))
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK under request code 1 ends the login the same way the WeChat path does.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onLogin()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
