/*
 * Routes any click on the view to the activity's back-press handling.
 */
package com.garviria.ejc.ui.activity

import android.view.View

class PreVideoActivityBackClickListener(private val activity: PreVideoActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
