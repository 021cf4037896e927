// Stand-in for LoadSir (com.kingja.loadsir, not served): the layout put in the target's place. It
// holds the target and shows either the target or one state page over it.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private Class<? extends Callback> current;
    private View currentView;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.target = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        Context context = this.target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) this.target.getParent();
        ViewGroup.LayoutParams params = this.target.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(this.target);
        if (parent != null) {
            parent.removeView(this.target);
        }
        loadLayout.addView(this.target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            parent.addView(loadLayout, index, params);
        }
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * Null while the target shows; the library reports SuccessCallback there.
     */
    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public void showSuccess() {
        show(null);
    }

    /** Shows the page of a callback that was added to LoadSir's builder. */
    public void showCallback(Class<? extends Callback> callback) {
        for (Callback added : callbacks) {
            if (added.getClass() == callback) {
                show(added);
                return;
            }
        }
        throw new IllegalArgumentException("The Callback (" + callback.getSimpleName() + ") is nonexistent.");
    }

    private void show(Callback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(callback));
            return;
        }
        Class<? extends Callback> type = callback == null ? null : callback.getClass();
        if (type == current) {
            return;
        }
        if (currentView != null) {
            loadLayout.removeView(currentView);
            currentView = null;
        }
        current = type;
        if (callback != null) {
            currentView = callback.buildView(target.getContext(), onReloadListener);
            loadLayout.addView(currentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        target.setVisibility(callback == null ? View.VISIBLE : View.INVISIBLE);
    }
}
