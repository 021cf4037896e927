// Stand-in for ExoMedia 4.x's OnCompletionListener (not served); AudioPlayer in this folder calls it.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
