// Stand-in for ExoMedia 4.x's OnErrorListener (not served); AudioPlayer in this folder calls it.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
