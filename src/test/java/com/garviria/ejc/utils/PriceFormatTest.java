/*
 * Checks that FormatUtil.formatPriceText and UtilsKt.formatPriceText give the same text and
 * AbsoluteSizeSpans under both a Chinese and a German default locale. sizes renders a Spannable as
 * its text followed by each size span as size@start-end, so one string comparison covers text and
 * spans together.
 */
package com.garviria.ejc.utils;

import static org.junit.Assert.assertEquals;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceFormatTest {

    /** The text, then each size span as size@start-end. */
    private static String sizes(Spannable text) {
        StringBuilder sb = new StringBuilder(text);
        for (AbsoluteSizeSpan span : text.getSpans(0, text.length(), AbsoluteSizeSpan.class)) {
            sb.append(" ").append(span.getSize()).append("@").append(text.getSpanStart(span)).append("-").append(text.getSpanEnd(span));
        }
        return sb.toString();
    }

    @Test
    public void theWholeYuanTakeThePriceSizeAlsoWhereTheDecimalPointIsAComma() {
        Locale locale = Locale.getDefault();
        try {
            for (Locale where : new Locale[]{Locale.CHINA, Locale.GERMANY}) {
                Locale.setDefault(where);
                String point = where == Locale.CHINA ? "." : ",";
                // For 12.5 with sizes 12 and 20, the currency sign takes 12 over 0-1, the whole
                // yuan "12" take 20 over 1-3, and the separator with two decimals takes 12 over
                // 3-6. Only the separator character changes with the locale.
                assertEquals("￥12" + point + "50 12@0-1 20@1-3 12@3-6", sizes(FormatUtil.INSTANCE.formatPriceText(12.5, 12, 20)));
                assertEquals("￥12" + point + "50 12@0-1 20@1-3 12@3-6", sizes(UtilsKt.formatPriceText(12.5, 12, 20, 18, true)));
            }
        } finally {
            // Restores the JVM default locale even when an assertion fails, so later tests in the
            // same process are unaffected.
            Locale.setDefault(locale);
        }
    }
}
