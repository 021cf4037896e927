/*
 * Binds teacher avatars and names into rows and draws one chosen row larger, with a bold name and
 * an avatar background shown. Callers move the choice with notifiScaledPosition, which rebinds
 * every row. A row whose owner has an empty id stands for the whole set and shows a fixed icon and
 * label instead of the owner's data.
 */
package com.garviria.ejc.ui.adapter

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.utils.setSelfAdapterWidthImageUrl

/**
 * 描述：全部老师
 */
class AllTeacherAdapter(data: List<CommunityInfo>) : BaseQuickAdapter<CommunityInfo, BaseViewHolder>(R.layout.item_all_teacher, data) {
    /**
     * Starts at 0, so the first row is drawn enlarged until a new position is set.
     */
    private var scaledPosition: Int = 0
    /**
     * Pixel sizes are converted once here: 65dp for the chosen row and 55dp for the rest.
     */
    private val size65 = SizeUtils.dp2px(65f)
    private val size55 = SizeUtils.dp2px(55f)
    override fun convert(helper: BaseViewHolder, bean: CommunityInfo) {
        val ivHead = helper.getView<ImageView>(cn.galtaria.bzcj.R.id.iv_head)
        val tvName = helper.getView<TextView>(cn.galtaria.bzcj.R.id.tv_name)
        val layoutParams = ivHead.layoutParams
        if (scaledPosition == helper.layoutPosition) {
            layoutParams.height = size65
            layoutParams.width = size65
            tvName.typeface = Typeface.DEFAULT_BOLD
        } else {
            layoutParams.height = size55
            layoutParams.width = size55
            tvName.typeface = Typeface.DEFAULT
        }
        // Assigning the params back makes the view lay out again at the new size.
        ivHead.layoutParams = layoutParams
        //判断全部
        val owner = bean.owner
        val id = owner?.id
        if (owner != null && id != null && id.isEmpty()) {
            ivHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_all_teacher))
            tvName.text = "全部"
        } else {
            ivHead.setSelfAdapterWidthImageUrl(bean.owner.avatar)
            tvName.text = bean.owner.nickname
        }
        // setGone with true shows the view, so only the enlarged row gets the avatar background.
        helper.setGone(R.id.view_avatar_bg, scaledPosition == helper.layoutPosition)
    }

    fun notifiScaledPosition(newScaledPosition: Int) {
        scaledPosition = newScaledPosition
        notifyDataSetChanged()
    }
}
