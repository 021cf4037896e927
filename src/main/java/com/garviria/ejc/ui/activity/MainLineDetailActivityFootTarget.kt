/*
 * Glide target that keeps the top third of the loaded bitmap (rows 0 to 299 of a 900 px image) and
 * shows it in the footer.
 */
package com.garviria.ejc.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garviria.ejc.R

internal class MainLineDetailActivityFootTarget(
        private val host: MainLineDetailActivityGetReport,
        private val foot: View) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Only the top third of the image is shown in the footer
        val topThird = Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height / 3)
        foot.findViewById<ImageView>(R.id.iv_look_little)?.setImageBitmap(topThird)
        // The footer is attached only once the image has loaded; if the adapter is null, no footer
        // is added.
        host.activity.adapter?.addFooterView(foot)
    }
}
