package com.garviria.ejc.base

import com.garviria.ejc.EJCApp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's shared clients.
 */
object DataManager {
    /** The WeChat client; the sources name no WeChat app id, so it goes without one. */
    val wechatApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(EJCApp.context, null) }
}
