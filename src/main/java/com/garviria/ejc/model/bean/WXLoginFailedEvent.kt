package com.garviria.ejc.model.bean

/**
 * No payload, so receivers cannot tell why the code was missing.
 */
class WXLoginFailedEvent {
    //未获取到用于获取 access_token的code
}
