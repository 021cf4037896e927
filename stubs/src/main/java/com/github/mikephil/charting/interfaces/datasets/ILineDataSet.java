package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart 3.0.x: a line, optionally filled below with a drawable. */
public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    float getLineWidth();
    boolean isDrawFilledEnabled();
    Drawable getFillDrawable();
}
