/*
 * Error handler for the mark-read stream that logs only the throwable's message.
 */
package com.garviria.ejc.ui.activity

import com.blankj.utilcode.util.LogUtils

object ServiceRemindErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        LogUtils.e(t.message)
    }
}
