package com.dx168.gbquote.utils;

import com.dx168.gbquote.bean.Quote;

/**
 * Tells what the last update merged into a cached quote changed.
 */
public class IncrementUtils {

    /**
     * True when the last patch carried the latest price or the previous close, the two values the
     * change percent rests on. A quote that was never patched counts as changed.
     */
    public static boolean isUpdropPercentChanged(Quote quote) {
        Quote patch = quote.getPatchQuote();
        // patch == quote means the quote was never patched. Otherwise a null field means the patch
        // did not carry it.
        return patch == quote || patch.latestPx != null || patch.prevClosePx != null;
    }
}
