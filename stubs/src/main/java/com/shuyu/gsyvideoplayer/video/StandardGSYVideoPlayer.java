// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the
// standard controls of GSYBaseVideoPlayer for each play state: the start button, the bottom bar
// with the seek bar and times, the thumb layer before and after playing, the thin progress bar
// when the controls hide. Not on Wi-Fi, the start button asks nothing and plays (a subclass asks).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            default:
                changeUiToError();
                break;
        }
    }

    private void showControls(int start, int bottom, int thumb) {
        setViewShowState(mStartButton, start);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
    }

    protected void changeUiToNormal() {
        showControls(View.VISIBLE, View.INVISIBLE, View.VISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showControls(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showControls(View.VISIBLE, View.INVISIBLE, View.VISIBLE);
    }

    protected void changeUiToError() {
        showControls(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    @Override
    protected void showWifiDialog() {
        startPlayLogic();
    }
}
