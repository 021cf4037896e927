/*
 * Holds its target only through a WeakReference and passes each quote on together with the target.
 * Quotes are dropped once the target has been garbage collected.
 */
package com.dx168.gbquote.quote;

import com.dx168.gbquote.bean.Quote;

import java.lang.ref.WeakReference;

public abstract class SafeOnQuoteListener<T> implements OnQuoteListener {

    private WeakReference<T> weakReference;

    public SafeOnQuoteListener(T weakObject) {
        weakReference = new WeakReference<T>(weakObject);
    }

    public T getObject() {
        return weakReference != null ? weakReference.get() : null;
    }

    @Override
    public void onNewQuote(Quote quote) {
        T t = getObject();
        if (t != null) {
            onNewQuote(t, quote);
        }
    }

    public abstract void onNewQuote(T t, Quote quote);
}
