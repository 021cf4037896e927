/*
 * Sets up the title bar and adds the chat fragment once. It makes a ChatRoomService only when the
 * user has a token, and passes resume, pause and destroy on to it. SearchRunnable is posted on the
 * base handler at once. Its result goes to FansLiveLessonComingConsumer, which is given the
 * activity. teacherId is read only when the runnable runs, so it must be set by then.
 */
package com.garviria.ejc.ui.activity

import android.arch.lifecycle.Lifecycle
import android.os.Bundle

import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.TodayLessonInfo
import com.garviria.ejc.business.ChatRoomConfig
import com.garviria.ejc.business.ChatRoomService
import com.garviria.ejc.business.UserHolder
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.fragment.LiveChatFilterFragment
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import kotlinx.android.synthetic.main.view_title_bar.*

/**
 * 粉丝团直播间：/fans_group/live/{teacherId}。聊天记录由 LiveChatFilterFragment 显示；老师即将开始的公开课
 * 在开播时重新查询；登录用户在直播间时发送聊天室心跳，离开时退出聊天室。
 */
class FansLiveActivity : BaseActivity() {
    var teacherId: String? = null
    var lessonInfo: TodayLessonInfo? = null
    var searchRunnable: Runnable? = null
    private var chatRoomService: ChatRoomService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans_live)
        tv_title.setText(R.string.fans_live_title)
        tv_back.setOnClickListener(FansLiveBackClickListener(this))
        // On recreation the fragment manager restores LiveChatFilterFragment itself. Adding it
        // again here would put a second copy into fl_chat.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_chat, LiveChatFilterFragment()).commit()
        }
        // With no user or no token, chatRoomService stays null and the ?. calls in onResume,
        // onPause and onDestroy do nothing.
        UserHolder.user?.token?.let {
            chatRoomService = ChatRoomService(ChatRoomConfig(this).apply { userToken = it })
            chatRoomService?.startHeartBeat()
        }
        // Kept in a field so the same runnable can be posted again. post runs it on a later loop
        // turn, not inside onCreate.
        searchRunnable = SearchRunnable()
        handler.post(searchRunnable)
    }

    override fun onResume() {
        super.onResume()
        chatRoomService?.onResume()
    }

    override fun onPause() {
        super.onPause()
        chatRoomService?.onPause()
    }

    override fun onDestroy() {
        // The chat service is released before super.onDestroy tears the activity down.
        chatRoomService?.onDestroy()
        super.onDestroy()
    }

    /**
     * 查询老师即将开始的公开课，开播时间到了再查下一节。
     */
    inner class SearchRunnable : Runnable {
        override fun run() {
            // bindUntilEvent drops the request at ON_DESTROY, so a late reply never reaches a
            // destroyed activity. Errors show as a network failure.
            RetrofitManager.model.getOpenLessonComing(teacherId)
                    .bindUntilEvent(this@FansLiveActivity, Lifecycle.Event.ON_DESTROY)
                    .subscribeBy(onError = { onNetFailure(it.message) }, onNext = FansLiveLessonComingConsumer(this@FansLiveActivity)::accept)
        }
    }
}
