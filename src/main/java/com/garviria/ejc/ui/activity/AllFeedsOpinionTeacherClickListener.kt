/*
 * Handles a tap on a teacher row. It reloads the opinion fragment for that teacher, then has the
 * teacher adapter mark the tapped position.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class AllFeedsOpinionTeacherClickListener(private val activity: AllFeedsOpinionActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
        // Throws if the row's owner is null. The position indexes the adapter's current data list.
        val teacherId = activity.allTeacherAdapter.data[position].owner!!.id
        // If the fragment is absent, the reload is skipped, but the position is still marked.
        activity.feedsOpinionFragment?.refreshLoadByTeacher(teacherId)
        activity.allTeacherAdapter.notifiScaledPosition(position)
    }
}
