package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart 3.0.x's ChartAnimator. gbchart starts no chart animation, so the
 * phases stay at 1: everything is revealed.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }
}
