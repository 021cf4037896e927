/*
 * The same four toast helpers for a Dialog; each builds the Toast from the dialog's context
 * property rather than from the Dialog itself.
 */
package com.dx168.ktx.app

import android.app.Dialog
import android.widget.Toast

fun Dialog.showLongToast(text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}

fun Dialog.showLongToast(resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
}

fun Dialog.showShortToast(text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun Dialog.showShortToast(resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}
