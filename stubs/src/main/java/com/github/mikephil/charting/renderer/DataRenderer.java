package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.highlight.Highlight;

/** Stand-in for MPAndroidChart 3.0.x: draws a chart's data and its highlighted values. */
public abstract class DataRenderer {

    /**
     * The library's DataRenderer also declares drawValues, drawExtras and initBuffers.
     */
    public abstract void drawData(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);
}
