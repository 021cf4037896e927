/*
 * Gives every VideoAllCallBack method an empty body, so a listener for the GSY video player can
 * extend this open class and override only the events it handles. Every event not overridden,
 * errors included, is silently ignored.
 */
package com.garviria.ejc.ui.widget

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

open class BaseStandardVideoAllCallBack : VideoAllCallBack {
    /**
     * Only this callback accepts a null url.
     */
    override fun onStartPrepared(url: String?, vararg objects: Any?) {
    }

    /**
     * Here url is declared non-null, so Kotlin checks it on entry, and a null from the caller
     * throws before the empty body runs. The same holds for every method below.
     */
    override fun onClickResumeFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onEnterSmallWidget(url: String, vararg objects: Any?) {
    }

    override fun onClickSeekbarFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onClickStop(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekPosition(url: String, vararg objects: Any?) {
    }

    override fun onClickBlank(url: String, vararg objects: Any?) {
    }

    override fun onClickStartThumb(url: String, vararg objects: Any?) {
    }

    /**
     * Playback errors are dropped unless a subclass overrides this.
     */
    override fun onPlayError(url: String, vararg objects: Any?) {
    }

    override fun onClickResume(url: String, vararg objects: Any?) {
    }

    override fun onAutoComplete(url: String, vararg objects: Any?) {
    }

    override fun onClickStartError(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String, vararg objects: Any?) {
    }

    override fun onClickSeekbar(url: String, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onClickBlankFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onQuitSmallWidget(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String, vararg objects: Any?) {
    }

    override fun onEnterFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onClickStopFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onPrepared(url: String, vararg objects: Any?) {
    }

    override fun onClickStartIcon(url: String, vararg objects: Any?) {
    }
}
