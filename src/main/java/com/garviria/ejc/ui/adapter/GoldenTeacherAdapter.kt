/*
 * Binds teacher rows showing the owner's avatar and name, a red dot when there is news and an
 * attention icon when the membership is joined.
 */
package com.garviria.ejc.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.utils.setSelfAdapterWidthImageUrl

class GoldenTeacherAdapter(data: List<CommunityInfo>) : BaseQuickAdapter<CommunityInfo, BaseViewHolder>(R.layout.item_golden_teacher, data) {
    /**
     * A missing attrs counts as 0 news, so the red dot stays hidden, since it only shows for a
     * count above 0. setGone also shows the attention icon only when joined is true.
     */
    override fun convert(helper: BaseViewHolder, bean: CommunityInfo) {
        //头像
        helper.getView<ImageView>(cn.galtaria.bzcj.R.id.iv_head).setSelfAdapterWidthImageUrl(bean.owner.avatar)
        //名称
        helper.setText(cn.galtaria.bzcj.R.id.tv_name, bean.owner.nickname)
        //红点
        helper.setGone(cn.galtaria.bzcj.R.id.tv_circle_red, bean.owner.attrs?.newsNum ?: 0 > 0)
        //关注
        helper.setGone(R.id.iv_attention, bean.membership.joined)
    }

}
