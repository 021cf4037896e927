// Stand-in for ExoPlayer 2's ExoPlaybackException (not served), which ExoMedia 4.x reports for
// errors of its ExoPlayer back end; the AudioPlayer stand-in has no such back end and raises none.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public final int type;

    private ExoPlaybackException(int type) {
        this.type = type;
    }
}
