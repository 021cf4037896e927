/*
 * On a reload request from the load-state view, shows the loading state first and then calls the
 * activity's loadData again.
 */
package com.garviria.ejc.ui.activity

import android.view.View

import com.kingja.loadsir.callback.Callback
import com.garviria.ejc.ui.widget.showLoading

class ServiceRemindReloadListener(private val activity: ServiceRemindActivity): Callback.OnReloadListener {
    override fun onReload(v: View?) {
        activity.loadService.showLoading()
        activity.loadData()
    }

}
