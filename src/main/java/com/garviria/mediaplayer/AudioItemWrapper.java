/*
 * Holds the state of one audio item between the shared player and its view. mCurrPosition follows
 * each progress report and returns to 0 when playback completes. play always takes over the
 * player's callback list before loading the source. stop first leaves that list and then resets
 * the view itself.
 */
package com.garviria.mediaplayer;

import android.view.View;

/**
 * 音频条目：一段音频和显示它的视图。播放时它是 SimpleAudioPlayer 唯一的回调，把播放状态、时长和进度
 * 交给视图。
 */
public class AudioItemWrapper<V extends View> implements IPlayBack.Callback {
    private final IAudioPlayerView<V> mIAudioPlayerView;
    private String mSource;
    private int mCurrPosition;

    public AudioItemWrapper(IAudioPlayerView<V> iAudioPlayerView, String source) {
        mIAudioPlayerView = iAudioPlayerView;
        mSource = source;
    }

    public IAudioPlayerView<V> getIAudioPlayerView() {
        return mIAudioPlayerView;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public long getCurrPosition() {
        return mCurrPosition;
    }

    /**
     * 从头播放本条音频，此前的回调（上一条音频）不再收到通知。
     */
    public void play() {
        SimpleAudioPlayer player = SimpleAudioPlayer.getInstance();
        player.removeCallbacks();
        player.registerCallback(this);
        player.playNewSource(mSource);
    }

    public void pause() {
        SimpleAudioPlayer.getInstance().pause();
    }

    public void stop() {
        SimpleAudioPlayer player = SimpleAudioPlayer.getInstance();
        // Unregistering first means this wrapper is no longer a callback when the player stops, so
        // the view is reset directly on the next line.
        player.unregisterCallback(this);
        player.stop();
        mIAudioPlayerView.stop();
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onComplete() {
        // Reset to 0 because play always restarts the source from the beginning, so the old
        // position would be stale.
        mCurrPosition = 0;
        mIAudioPlayerView.stop();
    }

    @Override
    public void onAudioPlayError(int what, int extra) {
        mIAudioPlayerView.stop();
    }

    @Override
    public void onPreparedStatus(int prepareStatus) {
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        SimpleAudioPlayer player = SimpleAudioPlayer.getInstance();
        if (isPlaying) {
            mIAudioPlayerView.start();
            // The duration is read from the player each time playback starts or resumes.
            mIAudioPlayerView.setLength(player.getDuration());
        } else if (player.isPausing()) {
            mIAudioPlayerView.pause();
        } else {
            mIAudioPlayerView.stop();
        }
    }

    @Override
    public void onUpdateProgress(int progress) {
        mCurrPosition = progress;
        mIAudioPlayerView.setCurrPosition(progress);
    }
}
