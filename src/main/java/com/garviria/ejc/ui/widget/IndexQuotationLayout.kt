/*
 * Hosts three index quote views and routes each incoming quote to the matching one by id. Three
 * fixed Stock entries are added to the category list during init, and callers read that list
 * through categorys.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.dx168.gbquote.bean.Category
import com.dx168.gbquote.bean.Quote
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.Stock

class IndexQuotationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
     /**
      * Returns the same list that initData fills, typed as read-only, ordered 000001, 399001, then
      * 399006.
      */
     val categorys: List<Category>?
        get() = mStocks


    private var mStocks: MutableList<Category> = mutableListOf()
    private var mShIndex=Stock("SH", "000001", "上证指数")
    private var mSzIndex=Stock("SZ", "399001", "深证成指")
    private var mSZCYIndex=Stock("SZ", "399006", "创业板指")

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_index_quotation, this)
        initData()
    }

    private fun initData() {
        mStocks.add(mShIndex)
        mStocks.add(mSzIndex)
        mStocks.add(mSZCYIndex)
    }

    /**
     * A null quote, or one whose id matches none of the three entries, is dropped with no effect.
     */
    fun onGetNewQuote(quote: Quote?) {
        if (quote == null) {
            return
        }
        val id = quote.id
        if (id == mShIndex.id) {
            findViewById<IndexQuotationView>(R.id.gif_sh_index).displayQuote(quote)
        } else if (id == mSzIndex.id) {
            findViewById<IndexQuotationView>(R.id.gif_sz_index).displayQuote(quote)
        } else if (id == mSZCYIndex.id) {
            findViewById<IndexQuotationView>(R.id.gif_cy_index).displayQuote(quote)
        }
    }
}
