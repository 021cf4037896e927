/*
 * Checks that CoupleChartGestureListener, built with no charts to link, takes a pinch on a lone
 * KlineChartView without throwing. The test has no assertion and fails only if an exception
 * escapes.
 */
package com.garviria.gbchart.listener;

import android.app.Activity;
import android.view.MotionEvent;

import com.garviria.gbchart.chart.KlineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoupleChartGestureListenerTest {

    @Test
    public void aPinchOnAChartLinkedToNoOtherLeavesItAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KlineChartView<?> chart = new KlineChartView<>(activity);
        // A move event at (100, 50) with down time and event time both 0. It is passed with scale
        // 2 on x and 1 on y.
        MotionEvent pinch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100f, 50f, 0);

        // a listener made without charts to link passes the pinch on to nothing
        new CoupleChartGestureListener().onChartScale(pinch, 2f, 1f, chart);
    }
}
