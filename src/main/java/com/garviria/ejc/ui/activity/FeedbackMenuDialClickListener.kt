/*
 * Opens the phone dialer with the number shown in the footer's tv_verify_phone text. ACTION_DIAL
 * only fills in the number and does not place the call.
 */
package com.garviria.ejc.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.garviria.ejc.R

internal class FeedbackMenuDialClickListener(private val footer: View) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent().apply {
            action = Intent.ACTION_DIAL
            // Looked up inside the clicked view, which is the footer itself.
            val phone = view.findViewById<TextView>(R.id.tv_verify_phone)
            data = Uri.parse("tel:${phone.text}")
        }
        footer.context.startActivity(intent)
    }
}
