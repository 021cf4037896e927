/*
 * Binds watch-list rows to live quote snapshots from QuoteProvider, showing price, change and a
 * diagnosis link for each stock. cacheMap holds the last shown price per stock id, so the
 * background wave animation plays only when that price differs. setNewData resets the cache with
 * an empty string for each new stock. selectPos marks one highlighted row, and animations are
 * cleared when a row leaves the window.
 */
package com.garviria.ejc.ui.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dx168.gbquote.QuoteProvider
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.ui.dialog.AddWeChatDialog
import com.garviria.ejc.ui.widget.RectAnimationViewGroup
import com.garviria.ejc.utils.FormatUtil
import com.garviria.ejc.utils.QuoteHelper
import com.garviria.ejc.utils.SensorsUtils

class StockListAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.item_stock_list) {

    private val cacheMap = hashMapOf<String?, String?>()
    private var addWeChatDialog: AddWeChatDialog? = null

    var selectPos = -1

    override fun convert(helper: BaseViewHolder?, stock: Stock?) {

        //刷新指定的item
        val quoter = QuoteProvider.getInstance().getQuoteSnapshot(stock?.id)

        // The price shows "--.--" when there is no snapshot, or when it is suspended, delisted or
        // has an empty latestPx.
        val shownPx = if (quoter == null || quoter.isSuspension || quoter.isDelist|| (quoter.latestPx.isNullOrEmpty()))  "--.--" else quoter.latestPx
        // Suppose the cache holds "12.30" and the snapshot gives "12.35". The wave plays and the
        // cache becomes "12.35", so a rebind at "12.35" skips the animation.
        if (quoter != null && shownPx != cacheMap.get(stock?.id)) {
            var waveView = helper?.itemView?.findViewById<RectAnimationViewGroup>(R.id.rect_wave_view)
            QuoteHelper.displayStockQuoteBg(waveView, quoter, quoter.lastPxVal, quoter.latestPxVal)
            cacheMap.set(quoter.id, shownPx)
        }

        QuoteHelper.setStockUpDown(helper?.itemView?.findViewById<TextView>(R.id.tv_up_down), quoter)
        helper?.setText(R.id.tv_current_price, if (quoter == null || quoter.isSuspension || quoter.isDelist) "--.--" else FormatUtil.double2Str(quoter.latestPxVal))
                ?.setText(R.id.tv_stock_code, stock?.id)
                ?.setText(R.id.tv_stock_name, stock?.stockName)

        helper?.getView<TextView>(R.id.tv_diagnosis)?.setOnClickListener {
            // The route strips dots from the id and lowercases it, so "600000.SH" becomes
            // "/aidiagnosisstock/600000sh".
            ARouter.getInstance().build(Uri.parse("/aidiagnosisstock/" + stock?.id?.replace(".", "")?.toLowerCase())).navigation()
            SensorsUtils.trackClick("ClickAIInOptionallist")
        }

    }


    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only the row whose position equals selectPos is marked selected. The default of -1 marks
        // none.
        holder?.itemView?.isSelected = selectPos == position
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        // Animations are cleared on both the row and its wave view, so a detached, recycled view
        // does not keep animating.
        holder?.itemView?.clearAnimation()
        holder?.itemView?.findViewById<RectAnimationViewGroup>(R.id.rect_wave_view)?.clearAnimation()
    }

    override fun setNewData(data: MutableList<Stock>?) {
        super.setNewData(data)
        cacheMap.clear()
        // Seeding each id with "" means the first quote bound for it always differs from the cache
        // and plays the wave.
        data?.forEach { cacheMap.put(it.id, "") }
    }
}
