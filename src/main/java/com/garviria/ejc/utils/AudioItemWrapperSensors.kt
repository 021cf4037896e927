/*
 * Extends an audio item wrapper so that playback events also send tracking calls through
 * SensorsUtils, keyed by subjectId. Completion and pause are reported only when isNeedSendSensors
 * is set and subjectId has been assigned. Play errors and buffering times are reported in every
 * case.
 */
package com.garviria.ejc.utils

import android.view.View
import com.garviria.mediaplayer.AudioItemWrapper
import com.garviria.mediaplayer.IAudioPlayerView
import com.garviria.mediaplayer.SimpleAudioPlayer

class AudioItemWrapperSensors<V>(mIAudioPlayerView: IAudioPlayerView<V>?, source: String?) : AudioItemWrapper<V>(mIAudioPlayerView, source) where V : View {
    /**
     * -1 marks the subject as not set; checkSubject rejects it before completion or pause reports.
     */
    var subjectId: Long = -1
    /**
     * Wall-clock millis taken when preparing starts, read back when preparation finishes.
     */
    private var preparedStartTime: Long = 0
    var isNeedSendSensors = false

    override fun onComplete() {
        super.onComplete()
        stop()
        if (isNeedSendSensors) {
            checkSubject()
            SensorsUtils.trackListenAudioComplete(subjectId)
        }
    }

    override fun pause() {
        super.pause()
        if (isNeedSendSensors) {
            checkSubject()
            // Reports the playback position reached at the moment of pausing.
            SensorsUtils.trackListenAudio(subjectId, getCurrPosition())
        }
    }

    private fun checkSubject() {
        if (subjectId == -1L) throw IllegalStateException("must set subjectId first")
    }


    override fun onAudioPlayError(what: Int, extra: Int) {
        SensorsUtils.trackAudioPlayError(subjectId, what, extra)
    }

    override fun onPreparedStatus(prepareStatus: Int) {
        // 1: buffering started, 4: buffering finished
        if (prepareStatus == SimpleAudioPlayer.STATE_PREPARING) {
            preparedStartTime = System.currentTimeMillis()
        } else if (prepareStatus == SimpleAudioPlayer.STATE_PREPARED) {
            // If preparing started at 1000 ms and prepared arrives at 1350 ms, 350 ms is reported.
            val duration = System.currentTimeMillis() - preparedStartTime
            SensorsUtils.trackAudioCompleteBuffer(subjectId, duration)
        }
    }
}
