/*
 * Renders each reply as one styled line of author, "回复", target and content inside a
 * LinearLayout-backed list, coloring both names by account type. Tapping a line opens the comment
 * page through ARouter as a reply to that comment. The page details and the activity it uses come
 * from setInfo and setActivity.
 */
package com.garviria.ejc.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.R
import com.garviria.ejc.bean.CommentPageInfo
import com.garviria.ejc.bean.CommentReply

/**
 * 描述：全部评论列表
 */
class CommentListAdapter : LinearlayoutAdapter<CommentReply, LinearlayoutAdapter.ViewHolder>(R.layout.item_list_comment_content){
    /**
     * Holds only the most recently bound line's view, because each bind replaces it before
     * attaching the click listener.
     */
    private var tv_list_comment : TextView ?= null

    private var activity : Activity? = null
    private var info : CommentPageInfo? = null

    override fun onBindViewHolder(viewHolder: LinearlayoutAdapter.ViewHolder?, position: Int, commentReply: CommentReply?) {
        tv_list_comment = viewHolder?.getView(R.id.tv_list_comment) as TextView?
        viewHolder?.setText(R.id.tv_list_comment, setTextStyle(commentReply?.author?.nickname, commentReply?.replyToAuthor?.nickname, commentReply?.content, commentReply))

        // The listener reads info and activity at tap time, so they can still be set after
        // binding. A reply without an id sends 0.
        tv_list_comment?.setOnClickListener {
            startActivity(commentReply?.id?.toLong() ?: 0L)
        }
    }

    fun setInfo(info: CommentPageInfo?) {
        this.info = info
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * 设置文本样式
     */
    private fun setTextStyle(authorName: String?, targetName: String?, content: String?, commentReply: CommentReply?): SpannableStringBuilder {
        // Example: author "Amy" and target "Bob" give "Amy回复Bob：…", so the author span covers 0 to
        // 3 and the target span covers 5 to 8.
        val builder = SpannableStringBuilder("${authorName}回复$targetName：$content")
        // NORMAL accounts get one color and every other type, including a null one, gets the
        // other. The same rule colors the target's name below.
        if ("NORMAL" == commentReply?.author?.type) {
            // EXCLUSIVE_INCLUSIVE lets text inserted at the end of a span take the span's color.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#C7A977")), 0, authorName?.length ?: 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#5290CB")), 0, authorName?.length ?: 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // The reply target's name follows the author's name and "回复".
        val targetStart = (authorName?.length ?: 0) + 2
        if ("NORMAL" == commentReply?.replyToAuthor?.type) {
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#C7A977")), targetStart, targetStart + (targetName?.length ?: 0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#5290CB")), targetStart, targetStart + (targetName?.length ?: 0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return builder
    }

    private fun startActivity(replyTo: Long) {
        // Navigating with request code 1 starts the comment page for a result, which returns to
        // the stored activity. A null info sends null type, id and title.
        ARouter.getInstance().build("/app/comment")
                .withString("COMMENT_TYPE", info?.type)
                .withString("COMMENT_ID", info?.id)
                .withString("COMMENT_TITLE", info?.title)
                .withLong("COMMENT_REPLYTO", replyTo)
                .navigation(activity, 1);
    }
}
