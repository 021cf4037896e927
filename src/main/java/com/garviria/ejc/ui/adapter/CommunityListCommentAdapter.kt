/*
 * Binds top-level comments with avatar, name, time and text, and builds a nested reply list under
 * each one. Each bind creates a fresh CommentListAdapter attached to the row's LinearLayout and
 * gives it white dividers 10 units wide. It then loads the comment's replies into that adapter and
 * hands on this adapter's page info and activity, so that tapping a reply can open the comment
 * page.
 */
package com.garviria.ejc.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.CommentInfo
import com.garviria.ejc.bean.CommentPageInfo
import com.garviria.ejc.utils.setAvatarImageUrl
import com.garviria.ejc.utils.TimeFormatUtils

/**
 * 描述：全部评论列表
 */
class CommunityListCommentAdapter(data: List<CommentInfo>?) : BaseQuickAdapter<CommentInfo, BaseViewHolder>(R.layout.item_list_comment_head, data) {

    private var activity : Activity? = null
    private var info : CommentPageInfo? = null

    fun setInfo(info: CommentPageInfo?) {
        this.info = info
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    override fun convert(helper: BaseViewHolder, commentInfo: CommentInfo) {
        //头像,名称,时间
        var name: String? = ""
        // Without an author the name stays empty, and missing content shows as empty text.
        var content = ""
        if (commentInfo.author != null) {
            name = commentInfo.author.nickname
        }
        if (commentInfo.content != null) {
            content = commentInfo.content
        }
        val avatar = helper.getView<ImageView>(R.id.avatar)
        // Falls back to the default round head image when there is no author or the avatar URL is
        // empty.
        if (commentInfo.author != null && !TextUtils.isEmpty(commentInfo.author.avatar)) {
            avatar.setAvatarImageUrl(commentInfo.author.avatar)
        } else {
            avatar.setImageResource(R.drawable.ic_default_head_circle)
        }

        helper.setText(R.id.user_name, name)
                .setText(R.id.time, TimeFormatUtils.timeFormat(commentInfo.createTime))
                .setText(R.id.comment, content)
                .setVisible(R.id.view_separator, true)

        // layoutPosition counts any header row. The check therefore matches the last comment only
        // when one header precedes the list; for example, the fifth of five comments sits at
        // position 5.
        if (helper.layoutPosition == data.size) {
            helper.setVisible(R.id.view_separator, false)
        }

        val ll_comment = helper.getView<LinearLayout>(R.id.ll_comment)
        val adapter = CommentListAdapter()
        adapter.bindToTarget(ll_comment)
        val viewConfig = LinearlayoutAdapter.DividerViewConfig()
        viewConfig.width = 10f
        viewConfig.color = Color.WHITE
        adapter.apply {
            addDividerView(viewConfig)
            // The nested adapter receives the info and activity held at bind time. Later setInfo
            // or setActivity calls on this adapter only reach rows bound after them.
            setNewData(commentInfo.replies)
            setInfo(this@CommunityListCommentAdapter.info)
            setActivity(this@CommunityListCommentAdapter.activity)
        }
    }
}
