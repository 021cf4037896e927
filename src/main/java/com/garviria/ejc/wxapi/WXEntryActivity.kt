/*
 * Receives the WeChat SDK's intents. onCreate hands the launching intent to DataManager.wechatApi,
 * which calls back onReq or onResp on this activity. The activity then finishes at once, so
 * nothing stays on screen.
 */
package com.garviria.ejc.wxapi

import android.app.Activity
import android.os.Bundle
import com.garviria.ejc.base.DataManager
import com.garviria.ejc.model.bean.WXLoginCancelEvent
import com.garviria.ejc.model.bean.WXLoginFailedEvent
import com.garviria.ejc.model.bean.WXLoginSuccessEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's callback, where the WeChat SDK delivers WeChat's answers (the SDK names it
 * <package>.wxapi.WXEntryActivity): an authorisation goes on as WXLoginSuccessEvent with its code,
 * WXLoginCancelEvent or WXLoginFailedEvent.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataManager.wechatApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Only authorisation answers are turned into events; any other response is dropped.
        if (resp !is SendAuth.Resp) {
            return
        }
        EventBus.getDefault().post(when {
            resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL -> WXLoginCancelEvent()
            // Success needs both ERR_OK and a non-empty code. ERR_OK with an empty code, or any
            // other error code, falls through to a failure.
            resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty() -> WXLoginSuccessEvent(resp.code)
            else -> WXLoginFailedEvent()
        })
    }
}
