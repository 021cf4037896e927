/*
 * Shows an index's quote figures in a dialog whose layout comes from getLayoutId. Each call to
 * onNewQuote overwrites the value TextView inside every KVTextView row with fields from the latest
 * quote.
 */
package com.garviria.ejc.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.dx168.gbquote.bean.ZSQuote
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseDialog
import com.garviria.ejc.ui.widget.KVTextView
import com.garviria.ejc.utils.QuoteHelper

/**
 * 指数数据
 */
class IndexDataDialog(context: Context) : BaseDialog(context) {

    @SuppressLint("SetTextI18n")
    fun onNewQuote(quote: ZSQuote) {
        // Open, previous close, high and low are shown as the raw strings from the quote, without
        // the parse-and-format step the stock dialog uses.
        findViewById<KVTextView>(R.id.tv_openPx).findViewById<TextView>(R.id.value)?.text = quote.openPx
        findViewById<KVTextView>(R.id.tv_preClosePx).findViewById<TextView>(R.id.value)?.text = quote.prevClosePx
        findViewById<KVTextView>(R.id.tv_highPx).findViewById<TextView>(R.id.value)?.text = quote.highPx
        findViewById<KVTextView>(R.id.tv_lowPx).findViewById<TextView>(R.id.value)?.text = quote.lowPx
        // The amplitude row shows the amplitude, as the stock dialog does.
        QuoteHelper.displayHighLowAmplitude(findViewById<KVTextView>(R.id.tv_shake).findViewById(R.id.value), quote)
        // Volume and amount are derived from the whole quote by QuoteHelper rather than read as a
        // single field.
        findViewById<KVTextView>(R.id.tv_tradeVolume)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getTradeVolum(quote)
        findViewById<KVTextView>(R.id.tv_tradeAmount)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getTradeAmount(quote)
        // The up, down and equel fields fill the rising, falling and flat count rows.
        findViewById<KVTextView>(R.id.tv_upAmount)?.findViewById<TextView>(R.id.value)?.text = quote.up
        findViewById<KVTextView>(R.id.tv_downAmount)?.findViewById<TextView>(R.id.value)?.text = quote.down
        findViewById<KVTextView>(R.id.tv_centerAmount)?.findViewById<TextView>(R.id.value)?.text = quote.equel
    }

    override fun getLayoutId() = R.layout.dialog_index_data

}
