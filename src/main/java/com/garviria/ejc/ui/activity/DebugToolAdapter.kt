/*
 * Shows each debug entry's key as a row label and registers that label for child clicks.
 * DebugToolItemClickListener turns those clicks into running the entry's Runnable.
 */
package com.garviria.ejc.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R

class DebugToolAdapter(layoutResId: Int) :
    BaseQuickAdapter<Map.Entry<String, Runnable?>, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Map.Entry<String, Runnable?>) {
        helper.setText(R.id.tv, item.key)
        helper.addOnClickListener(R.id.tv)
    }
}
