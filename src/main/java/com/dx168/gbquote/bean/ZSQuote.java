/*
 * Quote subtype that reports isStock as false and additionally merges its U, D and E fields from
 * patches.
 */
package com.dx168.gbquote.bean;

import com.google.gson.annotations.SerializedName;

public class ZSQuote extends Quote {
    @SerializedName ("U")
    public String up;

    @SerializedName ("D")
    public String down;

    @SerializedName ("E")
    public String equel;

    @Override
    public boolean apply(Quote quote) {
        if (!super.apply(quote)) {
            return false;
        }
        // The base merge has already checked the timestamp and id. The patch must be a ZSQuote, or
        // this cast throws ClassCastException.
        ZSQuote zsQuote = (ZSQuote) quote;
        if (zsQuote.up != null) {
            this.up = zsQuote.up;
        }
        if (zsQuote.down != null) {
            this.down = zsQuote.down;
        }
        if (zsQuote.equel != null) {
            this.equel = zsQuote.equel;
        }

        return true;
    }

    @Override
    public boolean isStock() {
        return false;
    }
}
