/*
 * Wraps a date pattern fixed at construction and formats long time values with it through
 * FormatUtil.formatData.
 */
package com.garviria.gbchart.formatter;

import com.garviria.gbchart.util.FormatUtil;

/**
 * 数据时间格式化器
 */
public class DateTimeAxisValueFormatter {

    private String pattern;

    public DateTimeAxisValueFormatter(String dataFormatPattern) {
        this.pattern = dataFormatPattern;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * 数据格式化
     */
    public String format(long time) {
        return FormatUtil.formatData(time, pattern);
    }
}
