/*
 * Operations of one player, and the listener type it reports through. A player can hold several
 * Callbacks, which are added or removed one at a time, or all at once through removeCallbacks.
 */
package com.garviria.mediaplayer;

/**
 * 播放控制接口：播放器提供的操作，Callback 把播放状态通知给界面。
 */
public interface IPlayBack {

    void playNewSource(String path);

    void play();

    void pause();

    void stop();

    void seekTo(int position);

    int getProgress();

    int getDuration();

    boolean isPlaying();

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    void removeCallbacks();

    void release();

    /**
     * Implementations receive every event; AudioItemWrapper leaves onBufferingUpdate and
     * onPreparedStatus empty.
     */
    interface Callback {

        void onBufferingUpdate(int percent);

        void onComplete();

        void onAudioPlayError(int what, int extra);

        /**
         * SimpleAudioPlayer.STATE_PREPARING when loading starts, STATE_PREPARED when it ends.
         */
        void onPreparedStatus(int prepareStatus);

        void onPlayStatusChanged(boolean isPlaying);

        void onUpdateProgress(int progress);
    }
}
