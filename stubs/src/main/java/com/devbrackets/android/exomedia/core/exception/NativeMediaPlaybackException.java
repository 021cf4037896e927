// Stand-in for ExoMedia 4.x's NativeMediaPlaybackException (not served): a playback error with the
// platform MediaPlayer's what and extra codes.
package com.devbrackets.android.exomedia.core.exception;

public class NativeMediaPlaybackException extends Exception {
    public final int what;
    public final int extra;

    public NativeMediaPlaybackException(int what, int extra) {
        super("MediaPlayer error " + what + ", " + extra);
        this.what = what;
        this.extra = extra;
    }
}
