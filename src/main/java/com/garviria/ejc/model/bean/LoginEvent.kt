package com.garviria.ejc.model.bean

/**
 * 登录
 */
class LoginEvent
