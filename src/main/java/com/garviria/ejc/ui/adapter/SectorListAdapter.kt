/*
 * Binds Stock rows using quote snapshots looked up by stock id from QuoteProvider, handing the
 * background wave and up/down display to QuoteHelper. Animations on a row and its rect wave view
 * are cleared when the row leaves the window.
 */
package com.garviria.ejc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dx168.gbquote.QuoteProvider
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.ui.widget.RectAnimationViewGroup
import com.garviria.ejc.utils.FormatUtil
import com.garviria.ejc.utils.QuoteHelper

class SectorListAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.item_stock_list) {

    override fun convert(helper: BaseViewHolder?, stock: Stock?) {
        val quoteSnapshot = QuoteProvider.getInstance().getQuoteSnapshot(stock?.id)
        if (quoteSnapshot != null) {
            // The background uses both lastPxVal and latestPxVal and is skipped entirely without a
            // snapshot.
            QuoteHelper.displayStockQuoteBg(helper?.itemView?.findViewById(R.id.rect_wave_view),
                    quoteSnapshot,
                    quoteSnapshot.lastPxVal,
                    quoteSnapshot.latestPxVal)
        }
        // Called even when the snapshot is null, so QuoteHelper receives null in that case.
        QuoteHelper.setStockUpDown(helper?.itemView?.findViewById(R.id.tv_up_down), quoteSnapshot)
        // A missing, suspended or delisted quote shows "--.--" instead of a formatted latest
        // price.
        helper?.setText(R.id.tv_current_price, if (quoteSnapshot == null || quoteSnapshot.isSuspension || quoteSnapshot.isDelist) "--.--" else FormatUtil.double2Str(quoteSnapshot.latestPxVal))
                ?.setText(R.id.tv_stock_code, stock?.id)
                ?.setText(R.id.tv_stock_name, stock?.stockName)
    }

    //清除列表项上的动画
    override fun onViewDetachedFromWindow(holder: BaseViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        holder?.itemView?.clearAnimation()
        holder?.itemView?.findViewById<RectAnimationViewGroup>(R.id.rect_wave_view)?.clearAnimation()
    }
}
