/*
 * Binds service reminders to list rows, picking an icon from group and url, showing the red dot
 * only for unread items and limiting content lines by group.
 */
package com.garviria.ejc.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.ServiceRemindInfo
import com.garviria.ejc.utils.TimeFormatUtils

class ServiceRemindAdapter : BaseQuickAdapter<ServiceRemindInfo, BaseViewHolder>(R.layout.item_service_remind) {


    override fun convert(helper: BaseViewHolder, item: ServiceRemindInfo) {
        val typeIconRes: Int
        // SYS_NOTIFY messages use the ring icon; others use it only when their url contains
        // "/fans_group/live/", and the book icon otherwise.
        if (item.group == "SYS_NOTIFY") {
            typeIconRes = R.drawable.ic_remind_ring
        } else {
            typeIconRes = if (item.url.contains("/fans_group/live/")) R.drawable.ic_remind_ring else R.drawable.ic_remind_book
        }

        helper.setBackgroundRes(R.id.tv_icon, typeIconRes)
                .setText(cn.galtaria.bzcj.R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content)
                .setGone(cn.galtaria.bzcj.R.id.tv_circle_red, !item.isHasRead)
                .setText(R.id.tv_time, TimeFormatUtils.timeFormat(item.receivedTime))

        val contentView = helper.getView<TextView>(R.id.tv_content)
        // Set on every bind because rows are recycled: a SYS_NOTIFY message shows its whole
        // content while others are cut to one line.
        contentView.setMaxLines(if (item.group == "SYS_NOTIFY") Integer.MAX_VALUE else 1)
    }
}
