/*
 * Holds mutable settings for a chat room. The heartbeat interval defaults to 10 seconds, and
 * timeUnit sets its unit.
 */
package com.garviria.ejc.business

import java.util.concurrent.TimeUnit

data class ChatRoomConfig(var tag: Any?) {

    /**
     * 是否暂停
     */
    var isPause: Boolean = false

    /**
     * 是否跟随生命周期自动销毁
     */
    var lifecycle: Boolean = false

    /**
     * 用户token
     */
    var userToken: String? = null

    /**
     * 心跳间隔时间
     */
    var heartbeat: Int = 10

    /**
     * 时间单位
     */
    var timeUnit: TimeUnit = TimeUnit.SECONDS

}
