// Stand-in for LoadSir (com.kingja.loadsir, not served): one state page (loading, error, empty ...)
// that a LoadService shows over its target; the page is built from the layout onCreateView names.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    /** The layout of this state's page. */
    protected abstract int onCreateView();

    /** Return true to keep a tap on the page from reaching the OnReloadListener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Builds the page; a tap on it asks the listener to load again. */
    public View buildView(Context context, OnReloadListener onReloadListener) {
        View view = View.inflate(context, onCreateView(), null);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(context, v) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
