/*
 * Renders editable favorite-stock rows, each with a select box, a pin-to-top box and a delete
 * icon. The adapter keeps the selection in its own selectedStocks list. convert reads that list to
 * restore each select box, and selectAll, cancelAll and delete rewrite it before redrawing. Both
 * delete paths drop stocks from the adapter data and from StockService.favorStocks, then call
 * StockService.removeFavorStock. They then report the total and selected counts to the listener.
 */
package com.garviria.ejc.ui.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.FavorStock
import com.garviria.ejc.business.StockService

class StockEditAdapter : BaseQuickAdapter<FavorStock, BaseViewHolder>(R.layout.item_stock_list_edit) {

    var listener: OnSelectChangeListener? = null
    /**
     * Matching here relies on FavorStock equality through contains and remove. The select
     * listener's contains check keeps a stock from being added twice.
     */
    private val selectedStocks = mutableListOf<FavorStock>()

    fun setOnSelectChangeListener(listener: OnSelectChangeListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, stock: FavorStock?) {

        helper?.setText(R.id.tv_stock_name, stock?.stockName)
                ?.setText(R.id.tv_stock_code, stock?.id)
        // Detach listeners left over from a recycled row before restoring the check states
        helper?.itemView?.findViewById<CheckBox>(R.id.cb_select)?.setOnCheckedChangeListener(null)
        helper?.itemView?.findViewById<CheckBox>(R.id.cb_go_top)?.setOnCheckedChangeListener(null)
        // The listeners are cleared first because setting isChecked with one still attached would
        // fire it. For example, it could call StockService.addStockTop for a row that was only
        // being redrawn.
        helper?.itemView?.findViewById<CheckBox>(R.id.cb_select)?.isChecked = selectedStocks.contains(stock)
        // The pin box is checked only when topStatus equals 1. Any other value, or a null stock,
        // leaves it unchecked.
        helper?.itemView?.findViewById<CheckBox>(R.id.cb_go_top)?.isChecked = stock?.topStatus==1
        helper?.itemView?.findViewById<CheckBox>(R.id.cb_select)?.setOnCheckedChangeListener { _, isChecked ->
            if (stock == null)
                return@setOnCheckedChangeListener
            if (isChecked && !selectedStocks.contains(stock)) {
                stock?.let { selectedStocks.add(it) }
            }
            if(!isChecked && selectedStocks.contains(stock)){
                stock?.let { selectedStocks.remove(it) }
            }
            // The listener gets the row count as total and the selection count as current. For
            // example, 10 rows with 3 boxes checked reports (10, 3).
            listener?.onSelectChange(data.size, selectedStocks.size)
        }

        helper?.itemView?.findViewById<CheckBox>(R.id.cb_go_top)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                stock?.let { StockService.addStockTop(it.id) }
            else
                stock?.let { StockService.removeStockTop(it.id) }
        }
        helper?.itemView?.findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
            if (stock != null ) {
                // The icon removes only this row, but notifyDataSetChanged redraws every row.
                data.remove(stock)
                StockService.favorStocks.remove(stock)
                selectedStocks.remove(stock)
                notifyDataSetChanged()
                StockService.removeFavorStock(stock.id)
                listener?.onSelectChange(data.size, selectedStocks.size)
            }
        }
    }

    fun selectAll() {
        selectedStocks.clear()
        // Every current row is copied in, so the redraw shows each select box checked.
        selectedStocks.addAll(data)
        notifyDataSetChanged()
    }

    fun cancelAll() {
        selectedStocks.clear()
        notifyDataSetChanged()
    }

    fun delete() {
        // An empty selection returns early, with no service call and no listener callback.
        if (selectedStocks.isEmpty())
            return
        data.removeAll(selectedStocks)
        notifyDataSetChanged()
        // All selected ids go to the service in one call. favorStocks is pruned before the
        // selection is cleared because removeAll needs it.
        StockService.removeFavorStock(selectedStocks.map { it.id })
        StockService.favorStocks.removeAll(selectedStocks)
        // After clearing, the listener receives (remaining rows, 0).
        selectedStocks.clear()
        listener?.onSelectChange(data.size, selectedStocks.size)
    }

    interface OnSelectChangeListener {
        fun onSelectChange(total: Int, current: Int)
    }
}
