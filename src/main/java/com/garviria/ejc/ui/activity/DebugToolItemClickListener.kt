/*
 * Runs the Runnable stored with the tapped row. A null item or a null Runnable makes the tap do
 * nothing. It reads from the adapter passed to its constructor, not from the callback's adapter
 * argument.
 */
package com.garviria.ejc.ui.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class DebugToolItemClickListener(private val debugToolAdapter: DebugToolAdapter) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
        debugToolAdapter.getItem(position)?.value?.run()
    }
}
