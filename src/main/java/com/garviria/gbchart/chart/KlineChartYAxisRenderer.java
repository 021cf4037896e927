/*
 * Y-axis renderer for KlineChartYAxis. With a label count of 2, the axis entries become just the
 * range minimum and maximum. Labels are drawn either as one unit-suffixed value at the top or as
 * grey labels clamped inside the content area.
 */
package com.garviria.gbchart.chart;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class KlineChartYAxisRenderer extends YAxisRenderer {
    protected KlineChartYAxis mYAxis;

    public KlineChartYAxisRenderer(ViewPortHandler viewPortHandler, KlineChartYAxis yAxis,
                                   Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        int labelCount = mYAxis.getLabelCount();
        // For example, a range of 10.5 to 12.3 gives entries [10.5, 12.3], with no rounding to
        // even steps.
        if (labelCount == 2) {
            mYAxis.mEntryCount = 2;
            mYAxis.mEntries = new float[2];
            mYAxis.mEntries[0] = min;
            mYAxis.mEntries[1] = max;
            return;
        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // With a unit, only entry 1 (the maximum when the count is 2) is drawn, on the top line. A
        // label formatted as NaN shows 0 plus the unit instead and ends the loop.
        if (mYAxis.getUnit() != null) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String text = mYAxis.getFormattedLabel(i);
                String unit = mYAxis.getUnit();
                // 计算文字高度
                int fontHeight = Utils.calcTextHeight(mAxisLabelPaint, text);
                if (text.equals("NaN")) {
                    c.drawText("0" + unit, fixedPosition,
                            mViewPortHandler.contentTop() + fontHeight + offset, mAxisLabelPaint);
                    return;
                }
                if (i == 1) {
                    c.drawText(text + unit, fixedPosition,
                            mViewPortHandler.contentTop() + fontHeight + offset, mAxisLabelPaint);
                }
            }
        } else {
            int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
            int to = mYAxis.isDrawTopYLabelEntryEnabled()
                    ? mYAxis.mEntryCount
                    : (mYAxis.mEntryCount - 1);

            for (int i = from; i < to; i++) {
                String text = mYAxis.getFormattedLabel(i);
                // 计算文字高度
                int fontHeight = Utils.calcTextHeight(mAxisLabelPaint, text);
                float halfFontHeight = fontHeight / 2;
                // positions holds x,y pairs, so entry i's y value is at index i*2+1.
                float posY = positions[i * 2 + 1] + offset;
                // Labels are kept inside the content area: with contentTop 10 and fontHeight 12,
                // posY 15 would poke above the top, so it moves to 22 plus offset. Near the
                // bottom, the label is lifted by half its height, using integer division, so a
                // height of 13 gives 6.
                if (posY - fontHeight < mViewPortHandler.contentTop()) {
                    posY = mViewPortHandler.contentTop() + fontHeight + offset;
                } else if (posY + halfFontHeight > mViewPortHandler.contentBottom()) {
                    posY = mViewPortHandler.contentBottom() - halfFontHeight;
                }
                // The fixed grey replaces the axis text color on the shared paint for every label.
                mAxisLabelPaint.setColor(Color.parseColor("#999999"));
                c.drawText(text, fixedPosition, posY, mAxisLabelPaint);
            }
        }
    }
}
