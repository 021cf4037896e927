/*
 * On click, if WeChat is available, sends an OAuth request through the shared WeChat API and
 * records the click; otherwise shows a long toast.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.dx168.ktx.app.showLongToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.garviria.ejc.base.DataManager
import com.garviria.ejc.utils.SensorsUtils
import com.garviria.ejc.utils.isWechatAvilible

internal class LoginActivityWechatClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (isWechatAvilible(activity)) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // WeChat returns this state value with its auth response.
            req.state = "zznc_wechat"
            DataManager.wechatApi.sendReq(req)
            SensorsUtils.trackClick("ClickWechatInLogin")
        } else {
            activity.showLongToast("请先安装微信")
        }
    }
}
