// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served): the one
// video device, the platform's MediaPlayer, which plays a URL for the player view that shows it
// now (a player, or its full-screen copy over the Activity).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    /** The tag of a full-screen copy in its Activity's content view. */
    public static final String FULL_SCREEN = "gsy_full_screen";
    private static GSYVideoManager instance;
    private MediaPlayer player;
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer small;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Plays url from its start for the view, which hears when it is prepared, ends or fails. */
    public void prepare(GSYBaseVideoPlayer view, String url) {
        releaseMediaPlayer();
        listener = view;
        MediaPlayer p = new MediaPlayer();
        player = p;
        p.setOnPreparedListener(mp -> {
            mp.start();
            listener.onPrepared();
        });
        p.setOnCompletionListener(mp -> listener.onAutoCompletion());
        p.setOnErrorListener((mp, what, extra) -> {
            listener.onError(what);
            return true;
        });
        try {
            p.setDataSource(url);
            p.prepareAsync();
        } catch (Exception e) {
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int millis) {
        player.seekTo(millis);
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The full-screen copy shows the playback of the player under it from now on. */
    public void enterFullscreen(GSYBaseVideoPlayer player, GSYBaseVideoPlayer full) {
        small = player;
        listener = full;
    }

    public static boolean isFullState(Activity activity) {
        return activity.findViewById(android.R.id.content).findViewWithTag(FULL_SCREEN) != null;
    }

    /** Closes the Activity's full-screen copy, if any, handing its playback back to the player. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View full = content.findViewWithTag(FULL_SCREEN);
        GSYVideoManager manager = instance();
        if (full == null || manager.small == null) {
            return false;
        }
        content.removeView(full);
        manager.listener = manager.small;
        manager.small = null;
        manager.listener.quitFullscreen(((GSYBaseVideoPlayer) full).getCurrentState());
        return true;
    }

    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
        instance().listener = null;
        instance().small = null;
    }
}
