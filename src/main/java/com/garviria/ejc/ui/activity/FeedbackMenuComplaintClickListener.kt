/*
 * Opens the complaint detail route for the tapped feedback type, passing its id and reason.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class FeedbackMenuComplaintClickListener(
    private val menuAdapter: FeedbackMenuAdapter,
    private val activity: FeedbackMenuActivity
) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
        // Reads from the captured adapter. A null item sends reasonId 0 and a null reason.
        val item = menuAdapter.getItem(position)
        // Navigating with request code 1 starts the screen for a result, so FeedbackMenuActivity
        // gets requestCode 1 back when it returns.
        ARouter.getInstance()
            .build("/mine/complaint-detail")
            .withInt("reasonId", item?.id ?: 0)
            .withString("reason", item?.reason)
            .navigation(activity, 1)
    }
}
