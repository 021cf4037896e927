/*
 * Binds feed entries whose body is a CommunityArticle into rows showing the cover image, teacher
 * avatar and name, title, date and summary. For any other body type the row's views are left
 * untouched.
 */
package com.garviria.ejc.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.CommunityArticle
import com.garviria.ejc.bean.InfoStreamBean
import com.garviria.ejc.utils.format
import com.garviria.ejc.utils.isToday
import com.garviria.ejc.utils.setAvatarImageUrl
import com.garviria.ejc.utils.setImageUrl

class FeedOpinionAdapter(list: List<InfoStreamBean>?) : BaseQuickAdapter<InfoStreamBean, BaseViewHolder>(R.layout.item_feed_opinion, list) {
    override fun convert(helper: BaseViewHolder, item: InfoStreamBean) {
        val body = item.body
        if (body is CommunityArticle) {
            helper.getView<ImageView>(R.id.iv_detailImg).setImageUrl(body.img)
            helper.getView<ImageView>(R.id.iv_avatar).setAvatarImageUrl(body.teacher.avatar)
            // Dates use the yyyy.MM.dd pattern, and setGone shows the today marker only when
            // publishTime falls on the current day.
            helper.setText(cn.galtaria.bzcj.R.id.tv_name, body.teacher.nickname)
                    .setText(R.id.tv_course_name, body.title)
                    .setText(R.id.tv_time, body.publishTime.format("yyyy.MM.dd"))
                    .setText(R.id.tv_intro, body.summary)
                    .setGone(R.id.tv_today, body.publishTime.isToday())
        }
    }
}
