/*
 * Wraps an ExoMedia AudioPlayer as a process-wide singleton that plays one audio source at a time
 * and reports its state to registered callbacks. init must run before getInstance, because the
 * constructor builds the player from the stored application context and attaches itself as the
 * player's completion, prepared, buffering and error listener. Playback follows a small state
 * machine in mPlayState: playNewSource resets to IDLE, play() prepares asynchronously, onPrepared
 * starts playback, and pause, stop and completion move the state on from there. While playing, a
 * Runnable on the main-thread Handler pushes the position to callbacks and applies pending speed
 * changes.
 */
package com.garviria.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.core.exception.NativeMediaPlaybackException;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

/**
 * 基于AudioPlayer的音频播放器简单封装。
 */
public class SimpleAudioPlayer implements IPlayBack, OnCompletionListener, OnPreparedListener, OnBufferUpdateListener,OnErrorListener {
    private static final String TAG = SimpleAudioPlayer.class.getSimpleName();

    /**
     * Base progress period in milliseconds; the runnable divides it by the current play speed.
     */
    private static final long UPDATE_PROGRESS_INTERVAL = 1000;

    /**
     * mPlayState holds one of these; only PREPARING and PREPARED are ever sent to callbacks
     * through onPreparedStatus.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_PREPARING = 1;
    public final static int STATE_PLAYING = 2;
    public final static int STATE_PAUSE = 3;
    public final static int STATE_PREPARED = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PrepareState {
    }

    private int mPlayState = STATE_IDLE;
    private String mSource;
    
    private Set<Callback> mCallbacks = new HashSet<>(2); // 监听用于通知UI播放状态变化的回调接口类实例集合
    private Handler mHandler; // 更新播放进度
    private PlaybackParams mPlaybackParams;
    /**
     * Static, so a speed set once stays in force across release and recreation of the instance.
     */
    private static float sPlaySpeed = 1.0f;
    /**
     * When true, onPrepared starts playback as soon as preparation ends.
     */
    private boolean mNeedPlay = true;
    private static boolean sImmediately;

    private static volatile SimpleAudioPlayer sInstance;

    /**
     * Static and reassigned by every constructor call; release sets it to null, which makes
     * getInstance build a fresh instance.
     */
    private static AudioPlayer mPlayer; // 基于exoplayer2的音频播放器
    private static Context applicationContext;

    public static void init(Context context){
        applicationContext = context.getApplicationContext();
    }

    /**
     * The check also covers a null player, so after release() the next call returns a new instance
     * whose callback set starts empty.
     */
    public static SimpleAudioPlayer getInstance() {
        if (sInstance == null || mPlayer == null) {
            synchronized (SimpleAudioPlayer.class) {
                if (sInstance == null || mPlayer == null) {
                    sInstance = new SimpleAudioPlayer();
                }
            }
        }
        return sInstance;
    }

    private SimpleAudioPlayer() {
        mPlayer = new AudioPlayer(applicationContext);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferUpdateListener(this);
        mPlayer.setOnErrorListener(this);

        mHandler = new Handler(Looper.getMainLooper());
    }

    public int registeredNum() {
        return mCallbacks.size();
    }

    /**
     * Toggles by state: PREPARING stops, PLAYING pauses, PAUSE resumes; IDLE and PREPARED are left
     * unchanged.
     */
    public void playPause() {
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            play();
        }
    }

    /**
     * 监听缓冲百分比
     * @param percent
     */
    @Override
    public void onBufferingUpdate(int percent) {
        for (Callback callback : mCallbacks) {
            callback.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion() {
        // State is reset before the callbacks run, so a callback that calls play() here starts
        // from IDLE and its new state stays.
        mPlayState = STATE_IDLE;
        for (Callback callback : mCallbacks) {
            callback.onComplete();
        }
    }

    @Override
    public void onPrepared() {
        mPlayState = STATE_PREPARED;
        // If the flag is false, playback waits in PREPARED and the flag goes back to true for the
        // next preparation.
        if (mNeedPlay) {
            play();
        } else {
            mNeedPlay = true;
        }
        notifyPreparedStatus(STATE_PREPARED);
    }

    @Override
    public boolean onError(Exception e) {
        // Exo errors report their type with -100 as the extra code; native errors pass their what
        // and extra; any other exception type notifies no one.
        if(e instanceof ExoPlaybackException) {
            ExoPlaybackException playbackException = (ExoPlaybackException) e;

            for (Callback callback : mCallbacks) {
                callback.onAudioPlayError(playbackException.type, -100);
            }

        } else if(e instanceof NativeMediaPlaybackException) {
            NativeMediaPlaybackException playbackException = (NativeMediaPlaybackException) e;

            for (Callback callback : mCallbacks) {
                callback.onAudioPlayError(playbackException.what, playbackException.extra);
            }
        }
        return false;
    }

    private void checkAndSetSpeed() {
        mPlayer.setPlaybackSpeed(sPlaySpeed);
    }

    /**
     * 播放新的音频
     *
     * @param path
     */
    @Override
    public void playNewSource(String path) {
        // The path is kept so that later play() calls from IDLE can prepare it again.
        mSource = path;
        resetState();
        play();
    }

    private void resetState() {
        mNeedPlay = true;
        mPlayState = STATE_IDLE;
    }

    @Override
    public void play() {
        if (mPlayer == null) {
            return;
        }
        // From PAUSE or PREPARED the player already holds the source, so it only needs the current
        // speed and a start.
        if (mPlayState == STATE_PAUSE) {
            checkAndSetSpeed();
            mPlayer.start();
            mPlayState = STATE_PLAYING;
            notifyPlayStatusChanged(true);
            return;
        }

        if (mPlayState == STATE_PREPARED) {
            checkAndSetSpeed();
            mPlayer.start();
            mPlayState = STATE_PLAYING;
            notifyPlayStatusChanged(true);
            return;
        }

        // Every other state, IDLE, PREPARING and PLAYING alike, drops the current player state and
        // prepares mSource again; mSource must have been set by playNewSource first.
        mPlayer.reset();
        mPlayer.setDataSource(Uri.parse(mSource));
        mPlayer.prepareAsync();
        mPlayState = STATE_PREPARING;
        notifyPreparedStatus(STATE_PREPARING);
    }

    private void notifyPreparedStatus(int preparedStatus) {
        for (Callback callback : mCallbacks) {
            callback.onPreparedStatus(preparedStatus);
        }
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : mCallbacks) {
            callback.onPlayStatusChanged(isPlaying);
        }
        if (mHandler == null) {
            return;
        }
        // 更新进度
        if (isPlaying) {
            // Starts the progress loop at once; the runnable keeps itself going.
            mHandler.post(mProgressCallback);
        } else {
            // A null token clears every pending message on this Handler, which ends the progress
            // loop.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void pause() {
        if(mPlayer == null) {
            return;
        }
        // Only acts when the underlying player is really playing; otherwise the state stays as it
        // is.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayState = STATE_PAUSE;
            notifyPlayStatusChanged(false);
        }
    }

    @Override
    public void stop() {
        if(mPlayer == null) {
            return;
        }
        mPlayer.stopPlayback();
        // Going to IDLE means the next play() prepares the source from scratch instead of
        // resuming.
        mPlayState = STATE_IDLE;
        notifyPlayStatusChanged(false);
    }

    @Override
    public void seekTo(int position) {
        if(mPlayer == null) {
            return;
        }
        mPlayer.seekTo(position);
    }

    @Override
    public int getProgress() {
        if(mPlayer == null) {
            return 0;
        }
        // The position comes back as a long and is narrowed to int for the callbacks.
        return (int) mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if(mPlayer == null) {
            return 0;
        }
        return (int) mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    @Override
    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void removeCallbacks() {
        mCallbacks.clear();
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            // The Handler is cleared only when a player existed, but the state is reset in both
            // cases.
            mHandler.removeCallbacksAndMessages(null);
        }
        mPlayState = STATE_IDLE;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setPlaySpeed(float playSpeed) {
        // Nothing changes right away; the progress runnable applies the new speed on its next run,
        // and play() applies it when playback starts or resumes.
        sPlaySpeed = playSpeed;
        sImmediately = true;
    }

    /*
     * 更新播放进度
     * The delay is UPDATE_PROGRESS_INTERVAL milliseconds divided by the play speed
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    for (Callback callback : mCallbacks) {
                        callback.onUpdateProgress((int) mPlayer.getCurrentPosition());
                    }
                    // At speed 2.0 the next update comes after 500 ms, and at 0.5 after 2000 ms;
                    // the loop stops reposting once the player is no longer playing.
                    mHandler.postDelayed(this, (long) (UPDATE_PROGRESS_INTERVAL / sPlaySpeed));
                }
                // This runs even when the player is not playing, so a speed set during a pause is
                // applied on the runnable's last pass.
                if (sImmediately) {
                    checkAndSetSpeed();
                    sImmediately = false;
                }
            }
        }
    };
}
