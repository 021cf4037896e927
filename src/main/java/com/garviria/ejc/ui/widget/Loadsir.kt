/*
 * Extensions switching a LoadService to its loading, error or empty callback by class.
 */
package com.garviria.ejc.ui.widget

import com.kingja.loadsir.core.LoadService

fun LoadService<Any>.showLoading() {
    this.showCallback(LoadingCallback::class.java)
}

fun LoadService<Any>.showError() {
    this.showCallback(ErrorCallback::class.java)
}

fun LoadService<Any>.showEmpty() {
    this.showCallback(EmptyCallback::class.java)
}
