/*
 * Forwards a tap on the attached view to AboutUsActivity's back handling, like the system back
 * key.
 */
package com.garviria.ejc.ui.activity

import android.view.View

internal class AboutUsBackClickListener(private val activity: AboutUsActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
