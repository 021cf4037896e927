/*
 * On a join tap, reports the fan-group activity for the current user, tracks the click, then shows
 * the add-WeChat dialog. The dialog is created once and reused on later taps.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.reportUserActivities
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.ui.dialog.AddWeChatDialog
import com.garviria.ejc.utils.SensorsUtils

internal class GetWelFareJoinClickListener(
    private val activity: GetWelFareActivity,
    private val fansGroupId: String?,
    private val fansGroupName: String?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The report is skipped when fansGroupId is null or there is no current user.
        // fansGroupName may be null.
        fansGroupId?.let { businessId ->
            User.currentUser?.reportUserActivities("FANS_GROUP_ACTIVITY_PAGE", hashMapOf<String, Any?>(
                "fansGroupId" to businessId,
                "fansGroupName" to fansGroupName
            ) as HashMap<String, Any>)
        }
        SensorsUtils.trackClick("ClickAddwxInMainline")
        // The dialog is kept on the activity, so repeated taps share one instance.
        if (activity.addWeChatDialog == null) {
            activity.addWeChatDialog = AddWeChatDialog(activity, "投资主线、粉丝群自定义活动")
        }
        activity.addWeChatDialog?.show()
        // Runs after show, on every tap.
        activity.addWeChatDialog?.getScheme()
    }
}
