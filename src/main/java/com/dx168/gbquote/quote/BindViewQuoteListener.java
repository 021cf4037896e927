/*
 * Binds a quote listener weakly to a View that it updates.
 */
package com.dx168.gbquote.quote;

import android.view.View;

public abstract class BindViewQuoteListener<T extends View> extends SafeOnQuoteListener<T> {

    public BindViewQuoteListener(T object) {
        super(object);
    }
}
