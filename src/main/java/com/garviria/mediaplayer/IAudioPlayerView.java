/*
 * Implemented by a row's audio widget; getRealView returns that Android view itself, typed as V.
 */
package com.garviria.mediaplayer;

import android.view.View;

/**
 * 音频播放视图：显示一条音频的播放状态、时长和进度（毫秒）。
 */
public interface IAudioPlayerView<V extends View> {

    void start();

    void pause();

    void stop();

    void setLength(int duration);

    void setContentTitle(String title);

    void setCurrPosition(int currPosition);

    V getRealView();
}
