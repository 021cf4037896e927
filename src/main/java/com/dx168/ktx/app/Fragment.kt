/*
 * Toast helpers for both the framework Fragment and the support-library Fragment, written twice
 * because the two classes share no common type.
 */
package com.dx168.ktx.app

import android.app.Fragment
import android.widget.Toast

/**
 * Uses the hosting activity as context; that is null before the fragment is attached or after it
 * is detached, so call these only while attached.
 */
fun Fragment.showLongToast(text: CharSequence) {
    Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
}

fun Fragment.showLongToast(resId: Int) {
    Toast.makeText(activity, resId, Toast.LENGTH_LONG).show()
}

fun Fragment.showShortToast(text: CharSequence) {
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}

fun Fragment.showShortToast(resId: Int) {
    Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
}

/**
 * The support Fragment variants read context instead, which is likewise null while the fragment is
 * detached.
 */
fun android.support.v4.app.Fragment.showLongToast(text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}

fun android.support.v4.app.Fragment.showLongToast(resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
}

fun android.support.v4.app.Fragment.showShortToast(text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun android.support.v4.app.Fragment.showShortToast(resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}
