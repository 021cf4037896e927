/*
 * Renders the intraday y axes with exactly three entries: the minimum, the axis base value and the
 * maximum. Without a unit, each label is clamped inside the content area and coloured by its
 * index, with one fixed colour each for the top, middle and bottom entry. With a unit set, only
 * the top label is drawn, followed by that unit.
 */
package com.garviria.gbchart.chart;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 分时线渲染Y轴
 */

public class AvgChartYAxisRenderer  extends YAxisRenderer {
    /**
     * Refers to the same axis the superclass holds, typed as the subclass so mEntries, the base
     * value and the unit can be reached.
     */
    protected AvgChartYAxis mYAxis;

    public AvgChartYAxisRenderer(ViewPortHandler viewPortHandler, AvgChartYAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    /**
     * Ignores the configured label count and always produces three entries. For example, min 9.8,
     * base 10 and max 10.2 yield labels at exactly those values, with the middle one at the base
     * rather than the midpoint.
     */
    @Override
    protected void computeAxisValues(float min, float max) {
        // 只显示三个轴上的数据
        mYAxis.mEntryCount = 3;
        mYAxis.mEntries = new float[3];
        mYAxis.mEntries[0] = min;
        mYAxis.mEntries[1] = mYAxis.getBaseValue();
        mYAxis.mEntries[2] = max;
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // When a unit is set, only the top label is drawn, with that string added
        // after it; a NaN label is drawn as "0" plus the string and ends the loop.
        if (mYAxis.getUnit() != null) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                final String text = mYAxis.getFormattedLabel(i);
                String unit = mYAxis.getUnit();
                int fontsize = Utils.calcTextHeight(mAxisLabelPaint, text);
                if (text.equals("NaN")) {
                    c.drawText("0"+unit, fixedPosition, mViewPortHandler.contentTop() + fontsize + offset, mAxisLabelPaint);
                    return;
                } else {
                    if (i == 2) {
                        c.drawText(text+unit, fixedPosition, mViewPortHandler.contentTop() + fontsize + offset, mAxisLabelPaint);
                    }
                }
            }
        } else {
            // Flags can drop the bottom or top entry; with both enabled, i runs from 0 to 2.
            int from =  !mYAxis.isDrawBottomYLabelEntryEnabled() ? 1 : 0;
            int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount: (mYAxis.mEntryCount - 1);
            for (int i = from; i < to; i++) {
                String text = mYAxis.getFormattedLabel(i);
                int fontsize = Utils.calcTextHeight(mAxisLabelPaint, text);
                // positions holds x,y pairs, so the y of entry i sits at index i*2+1.
                float y = positions[i*2+1] + offset;
                // A label that would cross the top edge is moved down so its whole height fits;
                // one that would cross the bottom is moved up by half its height.
                if (y - fontsize < mViewPortHandler.contentTop()) {
                    y = mViewPortHandler.contentTop() + fontsize + offset;
                } else if (y + fontsize / 2 > mViewPortHandler.contentBottom()) {
                    y = mViewPortHandler.contentBottom() - fontsize / 2;
                }
                // The colour depends only on the index: the last entry (max), index 1 (base), and
                // otherwise the minimum.
                if (i == mYAxis.mEntryCount - 1) {
                    mAxisLabelPaint.setColor(Color.parseColor("#f53e31"));
                } else if (i == 1) {
                    mAxisLabelPaint.setColor(Color.parseColor("#999999"));
                } else {
                    mAxisLabelPaint.setColor(Color.parseColor("#25df82"));
                }
                c.drawText(text, fixedPosition, y, mAxisLabelPaint);
            }
        }
    }
}
