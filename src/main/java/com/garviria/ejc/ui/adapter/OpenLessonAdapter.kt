/*
 * Binds each open-lesson item into item_open_lesson. It loads the head image, formats the start
 * time as hours and minutes, and shows a status label with an animated GIF only while the lesson
 * is live. The same live check switches the time and status text between the theme red and the
 * dark colour. Horizontal margins are set per position, so the last item carries a right margin as
 * well as a left one.
 */
package com.garviria.ejc.ui.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cunoraz.gifview.library.GifView
import com.dx168.ktx.view.gone
import com.dx168.ktx.view.show
import com.garviria.ejc.R
import com.garviria.ejc.bean.LessonInfo
import com.garviria.ejc.utils.FormatUtil
import com.garviria.ejc.utils.setImageUrl

/**
 * 公开课列表适配器
 *
 */
class OpenLessonAdapter(
    data: List<LessonInfo>
) : BaseQuickAdapter<LessonInfo, BaseViewHolder>(R.layout.item_open_lesson, data) {

    override fun convert(helper: BaseViewHolder, item: LessonInfo) {
        /*公开课头图*/
        helper.getView<ImageView>(R.id.iv_img).setImageUrl(item.getOpenFrontImp())
        /*公开课开课时间*/
        helper.setText(R.id.tv_time, FormatUtil.time2Str(item.getStartTime(), "HH:mm"))
        /*公开课播放状态*/
        val broadcastStatus = item.broadcastStatus
        // Sets both the label and the GIF visibility on every bind, because recycled holders keep
        // whatever state the previous item left on them.
        setBroadcastStatus(helper, broadcastStatus)
        /*修改需要变色的控件*/
        val themeColor = ContextCompat.getColor(mContext, R.color.theme_red)
        val darkColor = ContextCompat.getColor(mContext, R.color.black_dark)
        // Only an exact "LIVE" status gets the theme red; every other status, empty included, gets
        // the dark colour on both texts.
        val color = if (isLivingStatus(item.broadcastStatus)) themeColor else darkColor
        helper.setTextColor(R.id.tv_time, color)
            .setTextColor(R.id.tv_status, color)
        /*直播设置间距*/
        val param = helper.getView<View>(R.id.iv_img).layoutParams as ViewGroup.MarginLayoutParams
        val padding = SizeUtils.dp2px(10f)
        // Every item gets a 10dp left margin, and only the last also gets 10dp on the right. For
        // example, with 3 items, position 2 gets 10dp on both sides. The else branch clears any
        // right margin that a recycled last-item holder may still carry.
        if (helper.adapterPosition == mData.size - 1) {
            param.setMargins(padding, 0, padding, 0)
        } else {
            param.setMargins(padding, 0, 0, 0)

        }
    }

    /**
     * Maps a status to its label with the same three cases as setBroadcastStatus: "LIVE" is live,
     * "RECORD" or "OVER" is ended, and any other value is upcoming.
     */
    private fun getBroadcastStatus(broadcastStatus: String): String = when (broadcastStatus) {
        "LIVE" -> "直播中"
        "RECORD", "OVER" -> "直播结束"
        else -> "即将开始"
    }

    private fun setBroadcastStatus(helper: BaseViewHolder, broadcastStatus: String) {
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val gifView = helper.getView<GifView>(R.id.iv_gif)
        when (broadcastStatus) {
            "LIVE" -> {
                tvStatus.text = "直播中"
                gifView.show()
            }
            "RECORD", "OVER" -> {
                tvStatus.text = "直播结束"
                gifView.gone()
            }
            else -> {
                tvStatus.text = "即将开始"
                gifView.gone()
            }
        }
    }

    /**
     * True only for exactly "LIVE", which matches the branch in setBroadcastStatus that shows the
     * GIF.
     */
    private fun isLivingStatus(broadcastStatus: String): Boolean = TextUtils.equals(broadcastStatus, "LIVE")
}
