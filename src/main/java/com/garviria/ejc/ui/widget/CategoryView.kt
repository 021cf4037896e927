/*
 * Shows one quote category. Its name is read once from the catgoryName XML attribute. Each
 * onNewQuote call refreshes the latest price, the change and the change percent. All three are
 * coloured by comparing the latest price with the previous close. The call also sets a click
 * handler that routes to that quote's stock detail page.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dx168.gbquote.bean.Quote
import com.dx168.gbquote.utils.QuoteCalculator
import com.garviria.ejc.R
import com.garviria.ejc.utils.FormatUtil

/**
 * 代表一个分类
 */
class CategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_category, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CategoryView)
        findViewById<TextView>(R.id.name).text = ta.getString(R.styleable.CategoryView_catgoryName)
        // The TypedArray must be recycled after it is read, so that it returns to the shared pool.
        ta.recycle()
    }

    fun onNewQuote(quote: Quote) {
        val upDop = QuoteCalculator.computeUpdrop(quote)
        // Passes true to the percent calculation, and the result is already text, so it is shown
        // without further formatting.
        val upDopPercent = QuoteCalculator.computeUpdropPercent(quote, true)
        val textColor = getColor(quote.prevClosePxVal, quote.latestPxVal)
        findViewById<TextView>(R.id.latestPx).run {
            // The "0.00" pattern gives two decimal places, so 12.3 shows as 12.30.
            text = FormatUtil.double2Str(quote.latestPxVal, "0.00")
            setTextColor(textColor)
        }

        findViewById<TextView>(R.id.zd).run {
            text = FormatUtil.double2Str(upDop, "0.00")
            setTextColor(textColor)
        }

        findViewById<TextView>(R.id.zdf).run {
            text = upDopPercent
            setTextColor(textColor)
        }
        // Each new quote replaces the click listener, so a tap always uses the id and name of the
        // most recent quote.
        setOnClickListener {
            ARouter.getInstance().build(Uri.parse("/stockdetail/${quote.id}")).withString("stock_name", quote.stockName).navigation()
        }
    }

    private fun getColor(prePrice: Double, currentPrice: Double): Int {
        // If the previous close is 10.00 and the latest price is 9.98, the text is
        // negative-coloured. If both are 10.00, the flat case gets the positive colour.
        return if (currentPrice < prePrice) {
            //下跌
            ContextCompat.getColor(context, R.color.negative)
        } else {
            //上涨或者平
            ContextCompat.getColor(context, R.color.positive)
        }
    }
}
