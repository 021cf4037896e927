/*
 * Appends each loaded batch to the activity's teacher list, then hands that whole list to the
 * adapter. Batches accumulate across calls, and duplicates are kept.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.CommunityInfo

internal class AllFeedsOpinionTeachersLoadedAction(
    private val activity: AllFeedsOpinionActivity
) : (List<CommunityInfo>) -> Unit {
    override fun invoke(it: List<CommunityInfo>) {
        activity.teacherList.addAll(it)
        activity.allTeacherAdapter.setNewData(activity.teacherList)
    }
}
