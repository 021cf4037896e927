package com.garviria.ejc.model.bean

/**
 * Carries no data; its type alone signals the cancel case.
 */
class WXLoginCancelEvent {
    //用户点击取消 or 终止操作
}
