/*
 * Called with the double-tap event by KlineChartGestureListener, which ignores the returned
 * boolean.
 */
package com.garviria.gbchart.listener;

import android.view.MotionEvent;

public interface IRequestedOrientationListener {
    boolean onRequestedOrientation(MotionEvent me);
}
