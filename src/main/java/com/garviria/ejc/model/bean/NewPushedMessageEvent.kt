package com.garviria.ejc.model.bean

/**
 * 推送消息到达事件
 */
class NewPushedMessageEvent
