/*
 * Takes a loaded InvestReport, puts its free images in the list, and loads its first nonfree image
 * into a new footer via Glide.
 */
package com.garviria.ejc.ui.activity

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.garviria.ejc.R
import com.garviria.ejc.model.bean.InvestReport

internal class MainLineDetailActivityGetReport(
        val activity: MainLineDetailActivity
) : (InvestReport) -> Unit {
    override fun invoke(report: InvestReport) {
        val images = ArrayList<String>()
        // A null freeImages becomes an empty list, so setNewData receives an empty list instead of
        // null.
        images.addAll(report.freeImages ?: arrayListOf())
        activity.adapter?.setNewData(images)
        val foot = LayoutInflater.from(activity)
                .inflate(R.layout.layout_head_image, null, false)
        Glide.with(activity).asBitmap()
                .load(report.nonfreeImages?.firstOrNull())
                .into(MainLineDetailActivityFootTarget(this, foot))
    }
}
