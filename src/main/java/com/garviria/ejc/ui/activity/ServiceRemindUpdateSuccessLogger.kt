/*
 * Success handler for the mark-read stream that logs a fixed message at error level and ignores
 * the value.
 */
package com.garviria.ejc.ui.activity

import com.blankj.utilcode.util.LogUtils

object ServiceRemindUpdateSuccessLogger : Function1<Int, Unit> {
    override fun invoke(t: Int) {
        LogUtils.e("update jsonFile success")
    }

}
