package com.garviria.ejc.model.bean

/**
 * 退出登录
 */
class LogoutEvent
