/*
 * Routes a click into AllFeedsOpinionActivity.onBackPressed, so the tap behaves like the system
 * back key.
 */
package com.garviria.ejc.ui.activity

import android.view.View

internal class AllFeedsOpinionBackClickListener(private val activity: AllFeedsOpinionActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
