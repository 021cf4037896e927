/*
 * ARouter interceptor that gates routes whose path contains "/aidiagnosisstock/". When a logged-in
 * user has not bound WeChat, navigation is interrupted and AddWeChatDialog is shown. Every other
 * route continues, and so do users who are logged out or already bound. The dialog needs a top
 * activity other than SchemeFilterActivity, so checkWeChat keeps retrying through a main-looper
 * handler until one is available.
 */
package com.garviria.ejc.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.isBindWeChat
import com.garviria.ejc.common.utils.ActivityManager
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.ui.activity.SchemeFilterActivity
import com.garviria.ejc.ui.dialog.AddWeChatDialog

@Interceptor(priority = 1)
class EJCInterceptor : IInterceptor {


    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        postcard?.apply {
            postcard.path?.apply {
                when {
                    this.contains("/aidiagnosisstock/") -> {
                        val currentUser = User.currentUser
                        if (currentUser != null && !currentUser.isBindWeChat()) {
                            // The dialog is only scheduled here, and the route is interrupted
                            // without waiting for it.
                            checkWeChat()
                            callback?.onInterrupt(null)
                        } else {
                            callback?.onContinue(postcard)
                        }
                    }
                    else -> {
                        callback?.onContinue(postcard)
                    }
                }
            }
        }
    }

    override fun init(context: Context?) {

    }


    /**
     * Created on first use; it posts the retries onto the main thread.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun checkWeChat() {
        val activity = ActivityManager.getTopActivity()
        if (activity != null && activity !is SchemeFilterActivity) {
            activity.runOnUiThread {
                AddWeChatDialog(activity, "AI诊股、加密文章").apply {
                    show()
                    getScheme()
                }
            }
        } else {
            // Retries every 500 ms, with no limit, until a suitable activity is on top.
            handler.postDelayed({
                checkWeChat()
            }, 500)
        }
    }
}
