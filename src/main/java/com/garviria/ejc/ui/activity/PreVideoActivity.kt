/*
 * Sets the player to replay mode. It loads the course's lessons, newest first, into
 * BeforeCourseAdapter, and loads the routed lesson's detail into the header. The player gets its
 * URL only after the detail arrives, through the stored GSYVideoOptionBuilder. Back first leaves
 * fullscreen, and onDestroy releases every video.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.LessonInfo
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.subscribeListInfoResp
import com.garviria.ejc.model.subscribeResp
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.BeforeCourseAdapter
import com.garviria.ejc.ui.widget.BaseStandardVideoAllCallBack
import com.garviria.ejc.ui.widget.LiveVideoPlayer
import com.garviria.ejc.utils.setAvatarImageUrl
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 往期课程 (/video/{courseId}/{lessonId}): the routed lesson's teacher, follow state and replay in
 * LiveVideoPlayer, and the course's lessons below, each with "go to class".
 */
class PreVideoActivity : BaseActivity() {
    var courseId: Long = 0
    var lessonId: Long = 0
    var lessonInfo: LessonInfo? = null
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_video)
        val player = findViewById<LiveVideoPlayer>(R.id.video_player)
        // "RECORD" puts LiveVideoPlayer into its replay state rather than a live one.
        player.setVideoState("RECORD")
        player.backButton.setOnClickListener(PreVideoActivityBackClickListener(this))
        // Fullscreen is left again through onBackPressed, via backFromWindowFull.
        player.fullscreenButton.setOnClickListener { player.startWindowFullscreen(this, true, true) }
        // The builder is kept so the URL can be added once the lesson detail arrives.
        gsyVideoOptionBuilder = GSYVideoOptionBuilder().setVideoAllCallBack(object : BaseStandardVideoAllCallBack() {
            // a replay that plays counts as a visit of its course
            override fun onPrepared(url: String, vararg objects: Any?) {
                // The visit is reported with no handlers, so its outcome is ignored.
                RetrofitManager.model.browseCourse(courseId).subscribeBy()
            }
        })
        val adapter = BeforeCourseAdapter()
        val lessons = findViewById<RecyclerView>(R.id.rv_lessons)
        lessons.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(lessons)
        // The listener is given the adapter and the activity, so it can read the tapped lesson and
        // update the activity.
        adapter.setOnItemChildClickListener(PreVideoActivityChildClickListener(adapter, this))
        // "desc" asks for newest first. total goes on the adapter next to the page of lessons.
        RetrofitManager.model.getCourseLessons(courseId, "desc").subscribeListInfoResp({
            adapter.total = it.total
            adapter.setNewData(it.list)
        }, { onNetFailure(it.message) })
        RetrofitManager.model.getLessonDetail(courseId, lessonId).subscribeResp({
            lessonInfo = it
            findViewById<TextView>(R.id.tv_lesson_name).text = it.name
            // Only the first teacher is shown; no teacher leaves the avatar URL null.
            findViewById<CircleImageView>(R.id.head).setAvatarImageUrl(it.teachers?.firstOrNull()?.avatar)
            // Only an explicit true counts as followed. A missing teacher or membership shows the
            // follow state.
            setFocusState(it.teachers?.firstOrNull()?.membership?.joined == true)
            // The builder is applied to the player only here, so until the detail loads the player
            // has no URL.
            gsyVideoOptionBuilder?.setUrl(it.videoUrl)?.build(player)
        }, { onNetFailure(it.message) })
    }

    /** 关注: whether the user follows the lesson's teacher. */
    fun setFocusState(joined: Boolean) {
        val focus = findViewById<TextView>(R.id.tv_focus)
        focus.setText(if (joined) R.string.video_focused else R.string.video_focus)
        focus.setBackgroundResource(if (joined) R.color.video_focused else R.color.colorPrimary)
    }

    override fun onBackPressed() {
        // backFromWindowFull returns true when it closed fullscreen, and then the back press ends
        // there.
        if (!GSYVideoManager.backFromWindowFull(this)) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // All GSY videos are released before the activity is torn down, so playback stops with it.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
