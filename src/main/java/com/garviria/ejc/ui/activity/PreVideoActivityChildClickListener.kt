/*
 * Switches PreVideoActivity to the lesson whose go-to-class button was tapped: it stores the
 * lesson, shows its name, teacher avatar and focus state, then rebuilds the player through the
 * activity's shared option builder.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garviria.ejc.R
import com.garviria.ejc.ui.adapter.BeforeCourseAdapter
import com.garviria.ejc.ui.widget.LiveVideoPlayer
import com.garviria.ejc.utils.setAvatarImageUrl

import de.hdodenhof.circleimageview.CircleImageView

class PreVideoActivityChildClickListener(
    private val beforeCourseAdapter: BeforeCourseAdapter,
    private val activity: PreVideoActivity
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        // Only the go-to-class child reacts; taps on other child views do nothing.
        when (view.id) {
            R.id.stv_go_class -> {
                activity.lessonInfo = beforeCourseAdapter.getItem(position)
                activity.findViewById<TextView>(R.id.tv_lesson_name).text =
                    activity.lessonInfo?.name
                activity.findViewById<CircleImageView>(R.id.head).setAvatarImageUrl(
                    activity.lessonInfo?.teachers?.firstOrNull()?.avatar
                )
                // Only the first teacher counts, and no teacher or no membership is treated as not
                // joined.
                val joined = activity.lessonInfo?.teachers?.firstOrNull()?.membership?.joined == true
                activity.setFocusState(joined)
                // With no video URL the player is rebuilt without setting a URL and is not
                // started; otherwise the new URL is set, the player rebuilt and playback started
                // through its start button.
                if (activity.lessonInfo?.videoUrl == null) {
                    activity.gsyVideoOptionBuilder?.build(activity.findViewById(R.id.video_player))
                } else {
                    activity.gsyVideoOptionBuilder?.setUrl(activity.lessonInfo?.videoUrl)
                        ?.build(activity.findViewById(R.id.video_player))
                    activity.findViewById<LiveVideoPlayer>(R.id.video_player)
                        .performClickStartButton()
                }


            }
        }
    }

}
