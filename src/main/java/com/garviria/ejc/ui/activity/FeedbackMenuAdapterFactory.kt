/*
 * Builds the feedback menu adapter with a tappable dialing footer and the complaint click handler.
 * Each invoke returns a new adapter with a new footer.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.garviria.ejc.R

internal class FeedbackMenuAdapterFactory(
    private val activity: FeedbackMenuActivity
): () -> FeedbackMenuAdapter {
    override fun invoke(): FeedbackMenuAdapter {
        return FeedbackMenuAdapter(R.layout.item_feedback_menu).apply {
            val footer = View.inflate(activity.context, R.layout.footer_feedback_menu, null)
            footer.isClickable = true
            // The footer is both the clicked view the dial listener searches and the source of the
            // context it starts from.
            footer.setOnClickListener(FeedbackMenuDialClickListener(footer))
            addFooterView(footer)
            // Passes this adapter so the listener reads items from it directly.
            onItemChildClickListener = FeedbackMenuComplaintClickListener(this, activity)
        }
    }
}
