package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

/**
 * Implementations turn an entry and its axis into the label text drawn on that axis.
 */
public interface IAxisEntryFormatter {
        /**
         * Called when a value from an axis is to be formatted
         * before being drawn.
         *
         * @param entry the entry being drawn
         * @param axis axis information
         * @return            the formatted label ready for being drawn
         */
        String getFormattedValue(Entry entry, AxisBase axis);
    }
