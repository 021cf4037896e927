/*
 * Shows audio playback state for a player that drives it through IAudioPlayerView: a play/pause
 * icon, a title, a time label and a rounded progress button. Each call looks its child views up by
 * id, so no view references are kept. The only shared state is duration, which setLength stores
 * and setCurrPosition reads to show remaining time, so setLength must come before position
 * updates. Because start blanks the time label, a length set before start stays hidden until the
 * next setCurrPosition.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.dx168.ktx.view.gone
import com.dx168.ktx.view.show
import com.garviria.ejc.R
import com.garviria.ejc.utils.TimeFormatUtils
import com.garviria.mediaplayer.IAudioPlayerView
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton

/**
 * 音频播放视图
 */
class AudioPlayerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), IAudioPlayerView<AudioPlayerLayout> {
    /**
     * Stays 0 until setLength is called.
     */
    private var duration = 0

    init {
        inflate(context, R.layout.view_audio_player, this)
        // The radius is converted from 5dp to pixels, so the corners scale with screen density.
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn)
                .setButtonRadius(SizeUtils.dp2px(5f))
        // The time label stays hidden until start shows it.
        findViewById<TextView>(R.id.tv_audio_length)?.gone()
    }

    override fun start() {
        findViewById<ImageView>(R.id.iv_play_button).setImageResource(R.drawable.icon_play_pause)
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn).setState(1)
        // Blanked so that no stale time from an earlier track shows before the next position
        // update.
        findViewById<TextView>(R.id.tv_audio_length).text = ""
        findViewById<TextView>(R.id.tv_audio_length).show()
    }

    override fun pause() {
        findViewById<ImageView>(R.id.iv_play_button).setImageResource(R.drawable.icon_play)
    }

    override fun stop() {
        findViewById<ImageView>(R.id.iv_play_button).setImageResource(R.drawable.icon_play)
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn).setState(0)
    }

    override fun setLength(duration: Int) {
        this.duration = duration
        findViewById<TextView>(R.id.tv_audio_length).text = TimeFormatUtils.formatDuration(duration)
        // Makes the full track length the progress bar's maximum, so the positions passed to
        // setCurrPosition fill it in proportion.
        setMaxProgress(duration)
    }

    override fun setContentTitle(title: String) {
        findViewById<TextView>(R.id.tv_audio_content).text = title
    }

    override fun setCurrPosition(currPosition: Int) {
        // The label shows remaining time: with duration 60000 and position 15000 it formats 45000.
        findViewById<TextView>(R.id.tv_audio_length).text = TimeFormatUtils.formatDuration(duration - currPosition)
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn).setProgress(currPosition)
        // Forces a redraw so that the new progress appears at once.
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn).invalidate()
    }

    private fun setMaxProgress(max: Int) {
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn).setMaxProgress(max)
        findViewById<AnimDownloadProgressButton>(R.id.anim_btn).invalidate()
    }

    /**
     * Returns this view typed as itself, so the player can add it to layouts.
     */
    override fun getRealView(): AudioPlayerLayout {
        return this
    }
}
