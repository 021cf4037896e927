/*
 * Formats axis values with a fixed number of decimals through a Locale.US format, so the separator
 * is always a dot; for example, 3.14159 with 2 digits becomes "3.14".
 */
package com.garviria.gbchart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.garviria.gbchart.util.FormatUtil;

/**
 * 价格轴格式化器: the value with a fixed number of decimals.
 */
public class DefaultYAxisValueFormatter implements IAxisValueFormatter {
    private int digits;

    public DefaultYAxisValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return FormatUtil.format(value, digits);
    }
}
