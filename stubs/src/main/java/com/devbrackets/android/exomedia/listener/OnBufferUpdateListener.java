// Stand-in for ExoMedia 4.x's OnBufferUpdateListener (not served); AudioPlayer in this folder calls it.
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
