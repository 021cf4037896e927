// Stand-in for ExoMedia 4.x's AudioPlayer (com.devbrackets.android.exomedia, not served): a plain
// audio device. Preparing reads the source's WAV header (over HTTP, else through the
// ContentResolver) for its length; playing runs the position against the clock at the set speed
// and reports completion when it reaches the length. Nothing is heard. A source that can't be
// read, or isn't WAV, is reported as a NativeMediaPlaybackException.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.devbrackets.android.exomedia.core.exception.NativeMediaPlaybackException;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AudioPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;
    private OnBufferUpdateListener onBufferUpdateListener;
    private OnErrorListener onErrorListener;
    private Uri source;
    private long duration;
    private long position;
    private long startedAt = -1;
    private float speed = 1f;
    // a reset makes what an earlier prepareAsync reports stale
    private int generation;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        onBufferUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setDataSource(Uri uri) {
        source = uri;
    }

    public void prepareAsync() {
        Uri uri = source;
        int prepared = generation;
        new Thread(() -> {
            long length;
            try {
                length = wavLength(uri);
            } catch (IOException e) {
                length = -1;
            }
            long result = length;
            handler.post(() -> {
                if (prepared != generation) {
                    return;
                }
                if (result < 0) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(new NativeMediaPlaybackException(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                    }
                    return;
                }
                duration = result;
                // Buffering is reported once, at 100 percent, just before the prepared call; the
                // library's player reports the buffered percentage again and again while it loads
                // and plays.
                if (onBufferUpdateListener != null) {
                    onBufferUpdateListener.onBufferingUpdate(100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            });
        }, "exomedia-prepare").start();
    }

    /** The length in ms from the RIFF/WAVE header: the data chunk's size over the byte rate. */
    private long wavLength(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        try (InputStream stream = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri)) {
            DataInputStream in = new DataInputStream(stream);
            byte[] id = new byte[4];
            in.readFully(id);
            boolean riff = new String(id, "US-ASCII").equals("RIFF");
            in.readInt();
            in.readFully(id);
            if (!riff || !new String(id, "US-ASCII").equals("WAVE")) {
                return -1;
            }
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("data")) {
                    return byteRate > 0 ? size * 1000 / byteRate : -1;
                }
                if (chunk.equals("fmt ")) {
                    in.readInt();
                    in.readInt();
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
                    size -= 12;
                }
                in.skipBytes((int) (size + (size & 1)));
            }
        }
    }

    public void start() {
        if (startedAt < 0 && duration > 0) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public long getCurrentPosition() {
        if (startedAt < 0) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long milliseconds) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(duration, milliseconds));
        if (playing) {
            start();
        }
    }

    public void setPlaybackSpeed(float speed) {
        boolean playing = isPlaying();
        pause();
        this.speed = speed;
        if (playing) {
            start();
        }
    }

    public void stopPlayback() {
        pause();
        position = 0;
    }

    public void reset() {
        stopPlayback();
        generation++;
        duration = 0;
    }

    public void release() {
        reset();
    }

    private void complete() {
        startedAt = -1;
        position = duration;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }
}
