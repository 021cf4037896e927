package com.garviria.gbchart.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化工具: quote times (seconds), prices and volumes with their units (万 from 10000, 亿 from
 * 100000000).
 */
public class FormatUtil {
    /**
     * 时间(秒)格式化
     */
    public static String formatData(long time, String pattern) {
        // The input is in seconds. It is multiplied as a long, so a large value does not overflow.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }

    public static String format(float value, int digits) {
        // Locale.US keeps the dot separator whatever the device locale is. For example, digits 2
        // turns 3.14159 into "3.14".
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /**
     * The rounding mode may be null for DecimalFormat's own (half even).
     */
    public static String float2Str(float value, String pattern, RoundingMode roundingMode) {
        DecimalFormat format = new DecimalFormat(pattern);
        if (roundingMode != null) {
            format.setRoundingMode(roundingMode);
        }
        return format.format(value);
    }

    public static String getVolUnit(float value) {
        float abs = Math.abs(value);
        // The thresholds apply to the absolute value, so negative values get units too.
        if (abs >= 100000000) {
            return "亿";
        } else if (abs >= 10000) {
            return "万";
        }
        return "";
    }

    /**
     * 量单位转换: whole numbers below 10000, two decimals in 万 or 亿 above.
     */
    public static String unitTool(long value, String unit) {
        String volUnit = getVolUnit(value);
        if (volUnit.isEmpty()) {
            // Below 10000 the value shows whole. For example, 9999 gives "9999" followed by unit.
            return value + unit;
        }
        return unitPointTool(value, unit);
    }

    /**
     * 量单位转换, two decimals throughout.
     */
    public static String unitPointTool(float value, String unit) {
        String volUnit = getVolUnit(value);
        // The value is divided to its unit and rounded half-even. For example, 123456 gives
        // "12.35万", and 250000000 gives "2.50亿".
        float divisor = "亿".equals(volUnit) ? 100000000f : "万".equals(volUnit) ? 10000f : 1f;
        return new DecimalFormat("#0.00").format(value / divisor) + volUnit + unit;
    }

    /**
     * Whether next is the first of a new month after previous, that is the two lie in different
     * months.
     */
    public static boolean isFirstDayOfMonth(Date previous, Date next) {
        Calendar previousDay = Calendar.getInstance();
        previousDay.setTime(previous);
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(next);
        // The year is compared too, so December followed by January counts as a new month.
        return previousDay.get(Calendar.YEAR) != nextDay.get(Calendar.YEAR) || previousDay.get(Calendar.MONTH) != nextDay.get(Calendar.MONTH);
    }
}
