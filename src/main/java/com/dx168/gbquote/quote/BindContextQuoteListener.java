/*
 * Binds a quote listener weakly to a Context, such as an Activity.
 */
package com.dx168.gbquote.quote;

import android.content.Context;

public abstract class BindContextQuoteListener<T extends Context> extends SafeOnQuoteListener<T> {

    public BindContextQuoteListener(T context) {
        super(context);
    }
}
