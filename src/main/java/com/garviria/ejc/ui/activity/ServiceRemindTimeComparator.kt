/*
 * Comparator that ServiceRemindSorter applies to receivedTime.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.ServiceRemindInfo

// Orders the newest reminders first.
object ServiceRemindTimeComparator : Comparator<ServiceRemindInfo> {
    /**
     * Example: times 200 and 100 give -1, so 200 comes first; equal times give 0 and keep their
     * order.
     */
    override fun compare(o1: ServiceRemindInfo, o2: ServiceRemindInfo) = if (o2.receivedTime < o1.receivedTime) -1 else if (o2.receivedTime == o1.receivedTime) 0 else 1
}
