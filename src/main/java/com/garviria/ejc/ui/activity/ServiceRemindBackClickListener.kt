/*
 * Routes any click on the view to ServiceRemindActivity's back-press handling.
 */
package com.garviria.ejc.ui.activity

import android.view.View

class ServiceRemindBackClickListener(private val activity: ServiceRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
