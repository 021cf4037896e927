/*
 * On click, opens the /bullstocks/ route through ARouter, reports a navigation activity when a
 * current user exists, and records the click.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.reportUserActivities
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.utils.SensorsUtils

internal object MainActivityBullStocksClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/bullstocks/").navigation()
        User.currentUser?.reportUserActivities("NAVIGATION_LJG")
        SensorsUtils.trackClick("ClickTabGetstock")
    }
}
