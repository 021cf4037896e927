/*
 * Counts the unread reminders in a list, as an RxJava map step; an empty list gives 0.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.ServiceRemindInfo
import io.reactivex.functions.Function

internal object MainActivityUnreadCounter : Function<List<ServiceRemindInfo>, Int> {
    override fun apply(data: List<ServiceRemindInfo>): Int {
        return data.count { !it.isHasRead }
    }
}
