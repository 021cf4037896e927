package com.garviria.ejc.base

import android.app.Dialog
import android.content.Context

/**
 * The dialogs' base: its content is the layout of getLayoutId() from the start, so its views can
 * be filled before it shows.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    init {
        // Runs before subclass fields are set, so getLayoutId() must not read them.
        setContentView(getLayoutId())
    }

    abstract fun getLayoutId(): Int
}
