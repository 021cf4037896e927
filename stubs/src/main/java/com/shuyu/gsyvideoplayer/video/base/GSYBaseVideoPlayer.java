// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer, not served): a
// player view over the video device (GSYVideoManager). It inflates the subclass's layout and
// finds its controls by id name: start, title, progress (a SeekBar), current, total,
// layout_bottom, thumb, bottom_progressbar, back, fullscreen, surface_container. It keeps the
// play state (normal, preparing, playing, paused, completed, error) and shows each through
// resolveUIState; while playing it hands the position to setProgressAndTime every second and
// hides the controls after 2.5 s (a tap on the surface shows them again). The seek bar seeks, the
// start button starts (asking first when not on Wi-Fi), pauses and resumes, and a full-screen
// copy (the same class, made with its (Context, boolean) constructor) can take over the playback.
// The video itself is not drawn.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * No buffering state here: GSYVideoPlayer also has CURRENT_STATE_PLAYING_BUFFERING_START (3)
     * for a stall while playing, which this stub never enters.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = -1;
    protected String mUrl = "";
    protected boolean mNeedShowWifiTip = true;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWigetFull;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    private boolean touchingProgressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = this::updateProgress;
    private final Runnable hideTask = this::hideAllWidget;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        inflate(context, getLayoutId(), this);
        mStartButton = find("start");
        mTitleTextView = find("title");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mBottomContainer = find("layout_bottom");
        mThumbImageViewLayout = find("thumb");
        mBottomProgressBar = find("bottom_progressbar");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mStartButton.setOnClickListener(this);
        find("surface_container").setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private <T extends View> T find(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }

    public abstract int getLayoutId();

    protected abstract void resolveUIState(int state);

    protected abstract void hideAllWidget();

    protected abstract void showWifiDialog();

    public void setUp(String url, VideoAllCallBack callBack) {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        mUrl = url == null ? "" : url;
        mVideoAllCallBack = callBack;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void setStateAndUi(int state) {
        mCurrentState = state;
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(progressTask);
            handler.postDelayed(hideTask, 2500);
        }
        resolveUIState(state);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public Context getActivityContext() {
        return mContext;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void setIsTouchWigetFull(boolean touchWigetFull) {
        mIsTouchWigetFull = touchWigetFull;
    }

    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl);
        }
        GSYVideoManager.instance().prepare(this, mUrl);
    }

    public void onPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl);
        }
    }

    public void onAutoCompletion() {
        updateProgress();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl);
        }
    }

    public void onError(int what) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, what);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Plays on from where it paused; the device keeps the position, so seek changes nothing. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    private void updateProgress() {
        handler.removeCallbacks(progressTask);
        if (GSYVideoManager.instance().listener() != this) {
            return;
        }
        int position = GSYVideoManager.instance().getCurrentPosition();
        int duration = GSYVideoManager.instance().getDuration();
        setProgressAndTime(duration > 0 ? (int) (position * 100L / duration) : 0, 0, position, duration);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            handler.postDelayed(progressTask, 1000);
        }
    }

    /**
     * secProgress is ignored in this stub; in GSYVideoPlayer it sets the seek bar's secondary
     * (buffered) progress.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (!touchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        mBottomProgressBar.setProgress(progress);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mUrl);
                }
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume(false);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mUrl);
                }
            } else if (!CommonUtil.isWifiConnected(mContext) && mNeedShowWifiTip) {
                showWifiDialog();
            } else {
                startPlayLogic();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl);
                }
            }
        } else if (v.getId() == getResources().getIdentifier("surface_container", "id", getContext().getPackageName())
                && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().seekTo((int) ((long) seekBar.getProgress() * GSYVideoManager.instance().getDuration() / 100));
            updateProgress();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickSeekbar(mUrl);
            }
        }
    }

    /** A copy of this player over the whole Activity, which takes over the playback. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub; GSYVideoPlayer hides the action bar or
        // the status bar when the matching flag is set.
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setTag(GSYVideoManager.FULL_SCREEN);
        full.mUrl = mUrl;
        full.mVideoAllCallBack = mVideoAllCallBack;
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(full,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GSYVideoManager.instance().enterFullscreen(this, full);
        handler.removeCallbacks(progressTask);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl);
        }
        return full;
    }

    /** Takes the playback back from the full-screen copy, in the state that it left it. */
    public void quitFullscreen(int state) {
        setStateAndUi(state);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl);
        }
    }
}
