/*
 * Sends a click to GetWelFareActivity.onBackPressed, so the tap acts like the back key.
 */
package com.garviria.ejc.ui.activity

import android.view.View

internal class GetWelFareBackClickListener(private val activity: GetWelFareActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
