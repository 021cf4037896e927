/*
 * Turns trading volumes into short labels with Chinese units. The same private routine serves both
 * chart value labels and axis labels.
 */
package com.garviria.gbchart.formatter;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 成交量格式化器
 */
public class VolumeValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private static final int TEN_THOUSAND = 10000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final String DEFAULT_UNIT = "手";
    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String UNIT_HUNDRED_MILLION = "亿";

    @NonNull
    private String format(float value) {
        // Values below 10000 are truncated toward zero with the 手 unit, e.g. 9876.9 gives "9876手";
        // negative values also take this branch.
        if (value < TEN_THOUSAND) {
            return (int) (value) + DEFAULT_UNIT;
        }
        if (value < A_HUNDRED_MILLION) {
            // From 10000 up to just below 100000000 the value is scaled to units of 万, e.g. 123456
            // gives "12.3万".
            return formatDigit(value / TEN_THOUSAND) + UNIT_TEN_THOUSAND;
        }
        // Values of 100000000 and above are shown in units of 亿, e.g. 250000000 gives "2.5亿".
        return formatDigit(value / A_HUNDRED_MILLION) + UNIT_HUNDRED_MILLION;
    }

    private String formatDigit(float orgin) {
        // Rounds half up to one decimal place; the decimal mark follows the default locale.
        return String.format("%.01f", orgin);
    }

    @Override public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }
}
