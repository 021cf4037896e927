/*
 * Binds community entries into a list using two row layouts picked by each item's view type, type
 * 1 for the short row and type 2 for the long row. convert first draws the follow state for the
 * row's type, then fills the owner's avatar, name, field, intro and member count, which both
 * layouts share. Follow controls are registered as child clicks, so taps on them reach the host
 * through the adapter's item-child-click listener rather than the row click. Type 2 rows also show
 * a new-interaction badge that slides in each time the row is bound.
 */
package com.garviria.ejc.ui.adapter

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.utils.setRoundRectImageUrl

class TeacherListAdapter(data: List<CommunityInfo>) : BaseMultiItemQuickAdapter<CommunityInfo, BaseViewHolder>(data) {

    /**
     * The numbers 1 and 2 must match the item type each CommunityInfo reports, or the adapter has
     * no layout for that row.
     */
    init {
        addItemType(1, R.layout.item_fans_short)
        addItemType(2, R.layout.item_fans_long)
    }

    override fun convert(helper: BaseViewHolder, item: CommunityInfo) {

        val type = helper.itemViewType

        when (type) {
            1 -> {
                helper.addOnClickListener(R.id.ll_attention)
                // A null membership counts as not followed.
                if (item.membership!=null && item.membership.joined) {
                    helper.getView<ImageView>(R.id.iv_attention).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_attention))
                } else {
                    helper.getView<ImageView>(R.id.iv_attention).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_no_attention))
                }
            }

            2 -> {
                helper.addOnClickListener(R.id.tv_attention)
                if (item.membership!=null && item.membership.joined) {
                    helper.setText(R.id.tv_attention, "已关注")
                    val drawable:Drawable? = ContextCompat.getDrawable(mContext, R.drawable.ic_attention)
                    if (drawable!=null) {
                        // setCompoundDrawables draws nothing unless bounds are set, so the
                        // drawable is sized to its own minimum size; a null drawable clears the
                        // left icon.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    helper.getView<TextView>(R.id.tv_attention).setCompoundDrawables(drawable, null, null, null)
                } else {
                    helper.setText(R.id.tv_attention, "关注TA")
                    val drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_no_attention)
                    if (drawable!=null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    helper.getView<TextView>(R.id.tv_attention).setCompoundDrawables(drawable, null, null, null)
                }

                // A missing owner or attrs yields 0, which hides the badge.
                val newsNum = item.owner?.attrs?.newsNum?:0
                if (newsNum > 0) {
                    // In this adapter, true means visible and false means gone.
                    helper.setGone(R.id.tv_news, true)

                    // For example, 5 reads "5条新互动" and 150 is capped to "99+条新互动".
                    if (newsNum <= 99) {
                        helper.setText(R.id.tv_news, item.owner?.attrs?.newsNum.toString() + "条新互动")
                    } else {
                        helper.setText(R.id.tv_news, "99+条新互动")
                    }

                    val view = helper.getView<View>(R.id.tv_news)
                    startAnimation(view)
                } else {
                    helper.setGone(R.id.tv_news, false)
                }
            }
        }

        val avatar = item.owner?.avatar
        val nickName = item.owner?.nickname
        val attrsIntroName = item.owner?.attrs?.intro?: "恒远财经认证讲师"
        val attrsIntroContent = item.owner?.attrs?.introduction
        val mFansNum = item.metrics?.memberCount?.toString()?:"0"
        // Formatting with "%s" returns the same text, so a null memberCount still shows "0".
        val fansNumText = String.format("%s", mFansNum)
        val ivHead = helper.getView<ImageView>(cn.galtaria.bzcj.R.id.iv_teacher_ava)
        ivHead.setRoundRectImageUrl(avatar, 0)
        helper.setText(cn.galtaria.bzcj.R.id.tv_teacher_name, nickName)
                .setText(R.id.tv_teacher_field, attrsIntroName)
                .setText(R.id.tv_content, attrsIntroContent)
                .setText(R.id.tv_star, fansNumText)
    }

    /**
     * 显示动画
     */
    private fun startAnimation(view: View) {
        view.clearAnimation()
        // With one value, the animator runs from the view's current translationX to -78dp over 800
        // ms; a recycled view already at -78dp shows no movement.
        val animator = ObjectAnimator.ofFloat(view, "translationX", SizeUtils.dp2px(-78f).toFloat())
        animator.setDuration(800)
        animator.start()
    }
}
