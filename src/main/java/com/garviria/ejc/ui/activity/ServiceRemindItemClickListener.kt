/*
 * Opens the tapped reminder's link in SchemeFilterActivity; if the reminder is unread, it marks it
 * read in the list at once and then saves that flag to the reminder's file on an IO thread.
 */
package com.garviria.ejc.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garviria.ejc.model.subscribeBy

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class ServiceRemindItemClickListener(val activity: ServiceRemindActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info = activity.serviceRemindAdapter.data[position]
        Intent(activity.applicationContext, SchemeFilterActivity::class.java).apply {
            putExtra("scheme_uri", Uri.parse(info.url))
            // System-notice reminders are opened without a title extra.
            if ("SYS_NOTIFY" != info.group) {
                putExtra("__title", info.title)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(this)
        }
        // Already-read items skip the write. The flag is set before the background write, so the
        // row redraws as read even if the write later fails, and that failure is only logged.
        if (!info.isHasRead) {
            info.isHasRead = true
            activity.serviceRemindAdapter.notifyItemChanged(position)
            Flowable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(ServiceRemindMarkReadFunction(this, info))
                    .subscribeBy(ServiceRemindErrorLogger, onNext = ServiceRemindUpdateSuccessLogger)
        }
    }


}
