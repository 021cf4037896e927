// Stand-in for imgsel (com.yuyh.library.imgsel, not served): the status bar helper the app uses.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

public class StatusBarCompat {
    /** The system's status bar height in pixels, 0 where the system gives none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
