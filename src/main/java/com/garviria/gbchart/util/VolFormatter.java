/*
 * Formats volume axis labels by scaling each value to the unit string that FormatUtil.getVolUnit
 * picks, then appending that string.
 */
package com.garviria.gbchart.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class VolFormatter implements IAxisValueFormatter {
    private DecimalFormat mFormat;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String unitStr = FormatUtil.getVolUnit(value);
        // The unit is 1 unless the string is 万 (10^4) or 亿 (10^8). For example, 35000 with 万
        // becomes 3.50万, and with unit 1 the value prints with no decimals.
        int unit = (int) Math.pow(10.0d, 0.0d);
        if ("万".equals(unitStr)) {
            unit = (int) Math.pow(10.0d, 4.0d);
        } else if ("亿".equals(unitStr)) {
            unit = (int) Math.pow(10.0d, 8.0d);
        }
        float v = value / unit;
        if (unit == 1) {
            this.mFormat = new DecimalFormat("#0" + unitStr);
        } else {
            this.mFormat = new DecimalFormat("#0.00" + unitStr);
        }
        return this.mFormat.format(v);
    }
}
