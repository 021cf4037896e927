/*
 * Lists search results, each with a checkbox showing whether the stock is already a favorite.
 * Tapping an enabled box adds the stock to StockService.favorStocks, calls addFavorStock and then
 * disables the box. A row tap passes the stock to the listener.
 */
package com.garviria.ejc.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.FavorStock
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.business.StockService

class StockSearchAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.item_stock_search) {

    var listener: OnStockClickListener? = null

    fun setOnStockClickListener(listener: OnStockClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, stock: Stock?) {
        // A null holder or stock skips binding entirely.
        if (helper != null && stock != null) {
            helper.setText(R.id.tv_stock_name, stock.stockName)
            helper.setText(R.id.tv_stock_id, stock.id)
            helper.itemView.setOnClickListener { listener?.onClick(stock) }
            val isFavor = StockService.isFavorStock(stock.id)
            helper.itemView.findViewById<CheckBox>(R.id.cb_select).isChecked = isFavor
            // Favorites show checked and disabled, so only non-favorites can be added, and nothing
            // here removes one.
            helper.itemView.findViewById<CheckBox>(R.id.cb_select).isEnabled = !isFavor
            // A click listener is used rather than a checked-change listener, so setting isChecked
            // during bind never triggers addFavor.
            helper.itemView.findViewById<CheckBox>(R.id.cb_select).setOnClickListener { view ->
                addFavor(stock.id)
                view.isEnabled = false
            }
        }
    }

    /**
     * The in-memory favorStocks list is updated before StockService.addFavorStock is called.
     */
    private fun addFavor(stockID: String) {
        StockService.favorStocks.add(FavorStock(stockID))
        StockService.addFavorStock(stockID)
    }

    interface OnStockClickListener {
        fun onClick(stock: Stock)
    }
}
