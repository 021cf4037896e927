/*
 * An empty () -> Unit, for places that need a step but where nothing should run.
 */
package com.garviria.ejc.ui.activity

internal object LoginActivityNoOpCallback: () -> Unit {
    override fun invoke() {

    }
}
