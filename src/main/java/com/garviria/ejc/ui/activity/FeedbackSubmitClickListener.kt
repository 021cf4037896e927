/*
 * Routes a click on the submit control to FeedbackActivity.submit.
 */
package com.garviria.ejc.ui.activity

import android.view.View

internal class FeedbackSubmitClickListener(private val activity: FeedbackActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.submit()
    }
}
