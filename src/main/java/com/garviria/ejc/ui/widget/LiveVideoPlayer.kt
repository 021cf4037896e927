/*
 * A GSY standard video player that rearranges its controls for four string states: replay, live,
 * not started and ended. setVideoState stores the state and applies the matching layout, and
 * changeUiToPlayingShow applies it again each time the base class shows the playing UI.
 * startWindowFullscreen copies the state and title into the fullscreen instance before it redraws.
 * The play button toggles pause and resume, and close hides the view and then notifies the
 * listener. Progress updates pause a signed-in user with no bound phone at 300000 ms, and
 * performClickStartButton routes through the mobile-data dialog before it calls startPlayLogic.
 */
package com.garviria.ejc.ui.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.allen.library.SuperButton
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.garviria.ejc.R
import com.garviria.ejc.business.isBindPhone
import com.garviria.ejc.business.UserHolder

@NBSInstrumented
class LiveVideoPlayer : StandardGSYVideoPlayer {

    /**
     * Called after the close button has hidden the view; while null, close only hides.
     */
    private var closeVideoWindowListener: CloseVideoWindowListener? = null

    /**
     * Expected values are "RECORD", "LIVE", "NUSTART" or "OVER"; null or any other string makes
     * changUIByPlayWay leave the controls as they are.
     */
    private var currentPlayState: String? = null

    interface CloseVideoWindowListener {
        fun close()
    }


    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun init(context: Context) {
        super.init(context)
        // Registering this as listener routes all three buttons into onClick; only the play lookup
        // tolerates a missing view, the other two are called without a null check.
        findViewById<ImageView>(R.id.play)?.setOnClickListener(this)
        findViewById<SuperButton>(R.id.stv_over_notice).setOnClickListener(this)
        findViewById<ImageView>(R.id.close).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        // The layout must provide the play, stv_over_notice, close and focus_layout ids that every
        // method here looks up.
        return R.layout.video_layout_live
    }


    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The cast holds because the base class builds the fullscreen player from this same class.
        val videoPlayer: LiveVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar) as LiveVideoPlayer
        videoPlayer.currentPlayState = this.currentPlayState
        videoPlayer.mTitleTextView.text = this.mTitleTextView.text
        // Runs after the state copy, so the fullscreen instance redraws with the copied
        // currentPlayState instead of null.
        videoPlayer.setStateAndUi(mCurrentState)
        return videoPlayer
    }

    override fun onClick(v: View) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        // The base handler runs first for its own ids; the when below only adds behaviour for play
        // and close.
        super.onClick(v)
        when (v.id) {
            R.id.play -> {
                // 播放
                when (currentState) {
                // 暂停
                    CURRENT_STATE_PLAYING -> {
                        onVideoPause()
                    }
                // 继续播放
                    CURRENT_STATE_PAUSE -> {
                        onVideoResume(false)
                    }
                    else -> {
                        // States other than playing or paused only switch the icon to pause;
                        // nothing starts playback here.
                        findViewById<ImageView>(R.id.play)?.setImageResource(R.drawable.ico_pause)
                    }
                }
            }
        // 关闭
            R.id.close -> {
                // Hiding happens before the callback, so the listener sees the view already gone.
                this.visibility = View.GONE
                this.closeVideoWindowListener?.close()
            }
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * 视频播放回放
     */
    private fun changeUIToVideoPlay() {
        // Replay shows progress, times and the play button, hides close, and passes true to
        // setIsTouchWigetFull, unlike the other three layouts.
        setViewShowState(mProgressBar, View.VISIBLE)
        setViewShowState(mCurrentTimeTextView, View.VISIBLE)
        setViewShowState(mTotalTimeTextView, View.VISIBLE)
        setViewShowState(findViewById<ImageView>(R.id.play), View.VISIBLE)
        // focus_layout is hidden in fullscreen and shown inline; this cast throws unless the
        // view's context is an Activity.
        setViewShowState(findViewById<FrameLayout>(R.id.focus_layout), if (GSYVideoManager.isFullState(context as Activity)) View.GONE else View.VISIBLE)
        setViewShowState(findViewById<ImageView>(R.id.close), View.GONE)
        setIsTouchWigetFull(true)
    }


    /**
     * 视频直播
     */
    private fun changeUIToLivingPlay() {
        // INVISIBLE rather than GONE keeps the progress and time views' space in the layout while
        // live.
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mCurrentTimeTextView, View.INVISIBLE)
        setViewShowState(mTotalTimeTextView, View.INVISIBLE)
        setViewShowState(findViewById<ImageView>(R.id.play), View.GONE)
        setViewShowState(findViewById<FrameLayout>(R.id.focus_layout), if (GSYVideoManager.isFullState(context as Activity)) View.GONE else View.VISIBLE)
        // Close is offered only inline, never in fullscreen.
        setViewShowState(findViewById<ImageView>(R.id.close), if (GSYVideoManager.isFullState(context as Activity)) View.GONE else View.VISIBLE)
        setIsTouchWigetFull(false)
    }

    /**
     * 直播结束
     */
    private fun changeUIToLivingOver() {
        // Ended replaces the controls with the notice button over the thumbnail and hides the
        // start button and the bottom bar.
        setViewShowState(mStartButton, View.GONE)
        setViewShowState(findViewById<SuperButton>(R.id.stv_over_notice), View.VISIBLE)
        setViewShowState(findViewById<FrameLayout>(R.id.focus_layout), View.GONE)
        setViewShowState(findViewById<ImageView>(R.id.close), View.GONE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setIsTouchWigetFull(false)
    }

    /**
     * 直播未开始
     */
    private fun changeUIToNotStart() {
        // Not started hides every control, including the notice, and leaves only the thumbnail.
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(mCurrentTimeTextView, View.GONE)
        setViewShowState(mTotalTimeTextView, View.GONE)
        setViewShowState(findViewById<ImageView>(R.id.play), View.GONE)
        setViewShowState(findViewById<SuperButton>(R.id.stv_over_notice), View.GONE)
        setViewShowState(findViewById<FrameLayout>(R.id.focus_layout), View.GONE)
        setViewShowState(findViewById<ImageView>(R.id.close), View.GONE)
        setViewShowState(mStartButton, View.GONE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setIsTouchWigetFull(false)
    }

    /**
     * 根据不同类型的播放方式改变界面效果
     */
    private fun changUIByPlayWay() {
        this.currentPlayState?.let {
            when (it) {
                "RECORD" -> {
                    //视频回放
                    changeUIToVideoPlay()
                }
                "LIVE" -> {
                    //直播
                    changeUIToLivingPlay()
                }
                "NUSTART" -> {
                    //未开始
                    changeUIToNotStart()
                }
                "OVER" -> {
                    //直播结束
                    changeUIToLivingOver()
                }
            }

        }

    }

    override fun showWifiDialog() {
        // With no network at all a toast is shown and no dialog opens, so playback does not start.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, resources.getString(R.string.no_net), Toast.LENGTH_LONG).show()
            return
        }
        val builder = AlertDialog.Builder(activityContext)
        builder.setMessage(resources.getString(R.string.tips_not_wifi))
        builder.setPositiveButton(resources.getString(R.string.tips_not_wifi_confirm)) { dialog, _ ->
            dialog.dismiss()
            // Confirming dismisses the dialog and then starts playback; cancel only dismisses.
            startPlayLogic()
        }
        builder.setNegativeButton(resources.getString(R.string.tips_not_wifi_cancel)) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    override fun changeUiToPlayingShow() {
        // The base call comes first so the state layout applied next overrides its visibility
        // choices.
        super.changeUiToPlayingShow()
        changUIByPlayWay()
        setViewShowState(mBottomProgressBar, View.INVISIBLE)

    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        // The bottom progress bar is kept invisible in normal, error, pause and playing UI alike.
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
    }

    override fun changeUiToError() {
        super.changeUiToError()
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(findViewById<FrameLayout>(R.id.focus_layout), if (GSYVideoManager.isFullState(context as Activity)) View.GONE else View.VISIBLE)
        // Close shows when paused only for "LIVE" outside fullscreen; replay and other states hide
        // it.
        setViewShowState(findViewById<ImageView>(R.id.close), if (this.currentPlayState == "LIVE" && !GSYVideoManager.isFullState(context as Activity)) View.VISIBLE else View.GONE)
    }

    /**
     * 设置视频播放状态
     */
    fun setVideoState(videoState: String?) {
        // The layout is applied right away, not only on the next playing-show callback.
        this.currentPlayState = videoState;
        changUIByPlayWay()
    }


    override fun resolveUIState(state: Int) {
        super.resolveUIState(state)
        when (state) {
            CURRENT_STATE_PLAYING -> {
                // Keeps the play icon in step with the state: pause icon while playing, play icon
                // while paused; other states leave it unchanged.
                findViewById<ImageView>(R.id.play)?.setImageResource(R.drawable.ico_pause)

            }
            CURRENT_STATE_PAUSE -> {
                findViewById<ImageView>(R.id.play)?.setImageResource(R.drawable.ico_play)
            }
        }

    }


    override fun hideAllWidget() {
        super.hideAllWidget()
        // Also hides the two views this class adds, which the base class does not manage.
        setViewShowState(findViewById<FrameLayout>(R.id.focus_layout), View.GONE)
        setViewShowState(findViewById<ImageView>(R.id.close), View.GONE)
    }

    /**
     * 监听关闭悬浮视频窗口的关闭按钮
     */
    fun setOnCloseVideoWindowListener(closeVideoWindowListener: CloseVideoWindowListener) {
        this.closeVideoWindowListener = closeVideoWindowListener
    }


    override fun setProgressAndTime(progress: Int, secProgress: Int, currentTime: Int, totalTime: Int) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime)
        // At five or more minutes of playback a user without a bound phone is paused and shown
        // stv_over_notice.
        if (currentTime >= 5 * 60 * 1000 && mCurrentState == CURRENT_STATE_PLAYING) {
            // 5 * 60 * 1000 gives 300000, compared with currentTime; with no user held, playback
            // is never paused here.
            var user = UserHolder.user
            if (user != null && !user.isBindPhone()) {
                setViewShowState(findViewById<SuperButton>(R.id.stv_over_notice), View.VISIBLE)
                // Pausing moves the state off playing, so later progress ticks fail the check
                // until playback resumes.
                onVideoPause()
                return
            }
        }

    }

    fun performClickStartButton() {
        // The dialog is skipped for URLs starting with "file", on Wi-Fi, or when mNeedShowWifiTip
        // is off; otherwise playback waits for the dialog's confirm.
        if (!mUrl.startsWith("file") && !CommonUtil.isWifiConnected(activityContext) && mNeedShowWifiTip) {
            showWifiDialog()
            return
        }
        startPlayLogic()
    }
}
