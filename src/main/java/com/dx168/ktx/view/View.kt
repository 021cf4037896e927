/*
 * Visibility shorthands for any View: hide keeps the view's layout space, while gone releases it.
 */
package com.dx168.ktx.view

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

/** Invisible: the view keeps its place. */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * The lambda runs once, at the call, and its result is not kept.
 */
fun View.showElseGone(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

fun View.goneElseShow(condition: () -> Boolean) {
    visibility = if (condition()) View.GONE else View.VISIBLE
}
