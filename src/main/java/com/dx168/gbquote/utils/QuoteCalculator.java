package com.dx168.gbquote.utils;

import com.dx168.gbquote.bean.Quote;

import java.util.Locale;

/**
 * Change (涨跌) and change percent (涨跌幅) of a quote against its previous close.
 */
public class QuoteCalculator {

    /**
     * Latest price less the previous close, to the quote's decimal digits.
     */
    public static double computeUpdrop(Quote quote) {
        return MathUtils.scale(MathUtils.sub(quote.getLatestPxVal(), quote.getPrevClosePxVal()), quote.getDecimalDigits());
    }

    /**
     * The change as a percent of the previous close with two decimals and a "%", e.g. "1.25%";
     * with symbol a rise gets a leading "+". "--" when there is no previous close.
     */
    public static String computeUpdropPercent(Quote quote, boolean symbol) {
        double prevClose = quote.getPrevClosePxVal();
        // Checked here so that div's silent 0 never shows as "0.00%".
        if (prevClose == 0) {
            return "--";
        }
        // Multiplied before dividing, so the two decimals belong to the percent. Latest 10.5 and
        // close 10 give 0.5 × 100 / 10 = 5.00.
        double percent = MathUtils.div(MathUtils.mul(computeUpdrop(quote), 100), prevClose, 2);
        // Locale.US keeps "." as the decimal mark. A fall already carries its "-".
        return String.format(Locale.US, symbol && percent > 0 ? "+%.2f%%" : "%.2f%%", percent);
    }
}
