/*
 * Binds past lessons into rows showing the first teacher, a numbered lesson title and the
 * formatted live time, plus a join button that reports clicks.
 */
package com.garviria.ejc.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.LessonInfo
import com.garviria.ejc.utils.setAvatarImageUrl
import com.garviria.ejc.utils.TimeFormatUtils
import de.hdodenhof.circleimageview.CircleImageView

class BeforeCourseAdapter : BaseQuickAdapter<LessonInfo, BaseViewHolder>(R.layout.item_pre_lesson) {
    /**
     * Set this to the full lesson count before rows bind, since titles count down from it.
     */
    var total = 0

    /**
     * Lesson numbers count down from total. For example, with total 10 the row at position 0 reads
     * lesson 10 and the row at position 3 reads lesson 7.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: LessonInfo) {
        //老师头像
        helper.itemView.findViewById<CircleImageView>(R.id.iv_head).setAvatarImageUrl(bean.teachers.get(0)?.avatar)
        //老师名称
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = bean.teachers.get(0)?.nickname
        //课程名称
        helper.itemView.findViewById<TextView>(R.id.tv_lesson_name).text = "第" + (total - helper.adapterPosition) + "讲 | " + bean.name
        //时间
        helper.itemView.findViewById<TextView>(R.id.tv_live_time).text = "直播时间：" + TimeFormatUtils.getTime(bean.startTime)
        // Taps on the join button reach the adapter's child click listener, not the row click
        // listener.
        helper.addOnClickListener(R.id.stv_go_class)

    }
}
