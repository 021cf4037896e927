/*
 * Binds each feedback type's reason to the row's SuperTextView and registers that view for child
 * clicks, which FeedbackMenuComplaintClickListener receives.
 */
package com.garviria.ejc.ui.activity

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.model.bean.FeedbackType

class FeedbackMenuAdapter(layoutResId: Int) :
    BaseQuickAdapter<FeedbackType, BaseViewHolder>(layoutResId) {
    /**
     * A null helper or a null item leaves the row unbound instead of throwing.
     */
    override fun convert(helper: BaseViewHolder?, item: FeedbackType?) {
        val stv = helper?.getView<SuperTextView>(R.id.stv)
        stv?.setLeftString(item?.reason)
        helper?.addOnClickListener(R.id.stv)
    }
}
