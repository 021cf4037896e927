/*
 * Shows a single stock's quote detail in a dialog whose layout comes from getLayoutId. onNewQuote
 * writes each figure into the value TextView nested in its KVTextView row. Price fields arrive as
 * strings and pass through QuoteHelper.str2Double and then FormatUtil.double2Str, so every price
 * row gets the same numeric format. The remaining rows, such as volume, amount, share counts,
 * ratios and turnover, come from QuoteHelper getters that read the whole quote. Most lookups use
 * safe calls, so a row missing from the layout is skipped rather than failing.
 */
package com.garviria.ejc.ui.dialog

import android.content.Context
import android.widget.TextView

import com.dx168.gbquote.bean.GGQuote
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseDialog
import com.garviria.ejc.ui.widget.KVTextView
import com.garviria.ejc.utils.FormatUtil
import com.garviria.ejc.utils.QuoteHelper

/**
 * 股票数据变动
 */
class StockDataDialog(context: Context) : BaseDialog(context) {

    fun onNewQuote(quote: GGQuote) {
        // Each price goes string to double to formatted string, so the displayed text can differ
        // from the raw field.
        findViewById<KVTextView>(R.id.tv_openPx)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.openPx))
        findViewById<KVTextView>(R.id.tv_preClosePx)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.prevClosePx))
        findViewById<KVTextView>(R.id.tv_highPx)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.highPx))
        findViewById<KVTextView>(R.id.tv_lowPx)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.lowPx))
        findViewById<KVTextView>(R.id.tv_avgPx)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.avgPx))
        findViewById<KVTextView>(R.id.tv_upLimitPrice)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.upLimitPrice))
        findViewById<KVTextView>(R.id.tv_downLimitPrice)?.findViewById<TextView>(R.id.value)?.text = FormatUtil.double2Str(QuoteHelper.str2Double(quote.downLimitPrice))
        // The amplitude helper receives the target view, which may be null when the row is absent,
        // along with the whole quote.
        QuoteHelper.displayHighLowAmplitude(findViewById<KVTextView>(R.id.tv_shake)?.findViewById(R.id.value), quote)
        findViewById<KVTextView>(R.id.tv_tradeVolume)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getTradeVolum(quote)
        findViewById<KVTextView>(R.id.tv_tradeAmount)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getTradeAmount(quote)
        // These getters compute their text from the quote; their names are used here exactly as
        // QuoteHelper defines them.
        findViewById<KVTextView>(R.id.tv_zgb)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getZGB(quote)
        findViewById<KVTextView>(R.id.tv_ltgb).findViewById<TextView>(R.id.value)?.text = QuoteHelper.getLTGB(quote)
        findViewById<KVTextView>(R.id.tv_ltAmount)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getLTAmount(quote)
        findViewById<KVTextView>(R.id.tv_zAmount)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getZAmount(quote)
        findViewById<KVTextView>(R.id.tv_syl)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getSYL(quote)
        findViewById<KVTextView>(R.id.tv_sjl)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getSJL(quote)
        findViewById<KVTextView>(R.id.tv_turnOver)?.findViewById<TextView>(R.id.value)?.text = QuoteHelper.getTurnOver(quote)
    }

    override fun getLayoutId() = R.layout.dialog_stock_data

}
