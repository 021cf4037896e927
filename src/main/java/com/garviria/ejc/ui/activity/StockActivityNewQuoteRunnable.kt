/*
 * When run, applies one incoming quote to a StockActivity's screen. It names the stock if it has
 * no name yet, refreshes whichever details dialog is showing and sets the toolbar title. It then
 * always pushes the quote to the quotation view and to the chart fragment if there is one. Stock
 * quotes and index quotes take separate branches, and isStock records which kind arrived last.
 */
package com.garviria.ejc.ui.activity

import android.widget.TextView
import com.dx168.gbquote.bean.GGQuote
import com.dx168.gbquote.bean.Quote
import com.dx168.gbquote.bean.ZSQuote
import com.dx168.gbquote.utils.QuoteUtils
import com.garviria.ejc.R
import com.garviria.ejc.ui.dialog.IndexDataDialog
import com.garviria.ejc.ui.dialog.StockDataDialog
import com.garviria.ejc.ui.widget.StockQuotationView
import com.garviria.gbchart.OptChartFragment

internal class StockActivityNewQuoteRunnable(
    val quote: Quote,
    val stockActivity: StockActivity
) : Runnable {
    override fun run() {
        // Only the first quote supplies the name, and it is set before either branch builds the
        // title from it.
        if (stockActivity.stockName.isNullOrEmpty()) {
            stockActivity.stockName = quote.stockName
        }
        if (quote.isStock) {
            stockActivity.isStock = true
            stockActivity.stockDialog?.run {
                if (isShowing) {
                    // The cast relies on every isStock quote being a GGQuote, just as the index
                    // branch relies on a ZSQuote.
                    onNewQuote(quote as GGQuote)
                }
            }


            // For stocks the title is the name followed by the extracted id in brackets. It is
            // only set while stockID is non-null, so the index branch shows the bare name.
            stockActivity.stockID?.run {
                val tvTitle: TextView = stockActivity.findViewById(R.id.toolbar_title)
                tvTitle.text = stockActivity.stockName + "(" + QuoteUtils.extractStockId(this) + ")"
            }

        } else {
            stockActivity.isStock = false
            stockActivity.indexDialog?.let {
                if (it.isShowing) {
                    it.onNewQuote(quote as ZSQuote)
                }
            }

            val tvTitle: TextView = stockActivity.findViewById(R.id.toolbar_title)
            tvTitle.text = stockActivity.stockName
        }
        val timelineView: StockQuotationView = stockActivity.findViewById(R.id.stock_quotation_view)
        timelineView.onNewQuote(quote)
        stockActivity.chartFragment?.run {
            onNewQuote(quote)
        }
    }
}
