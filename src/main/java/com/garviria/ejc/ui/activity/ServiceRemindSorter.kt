/*
 * Sorts the reminder list in place, newest first, and returns the same list; a list of zero or one
 * item is left as it is.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.ServiceRemindInfo

import io.reactivex.functions.Function

object ServiceRemindSorter : Function<MutableList<ServiceRemindInfo>, MutableList<ServiceRemindInfo>> {
    override fun apply(t: MutableList<ServiceRemindInfo>): MutableList<ServiceRemindInfo> {
        if (t.size > 1) t.sortWith(ServiceRemindTimeComparator)
        return t
    }
}
