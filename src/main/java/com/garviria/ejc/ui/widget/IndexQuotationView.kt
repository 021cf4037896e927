/*
 * Builds in code a row of an animated arrow GIF followed by a price label, and updates both from
 * each quote. Until displayQuote runs, the label shows a placeholder and the GIF plays the up
 * animation.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.cunoraz.gifview.library.GifView
import com.dx168.gbquote.bean.Quote
import com.garviria.ejc.R
import com.garviria.ejc.utils.FormatUtil

class IndexQuotationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        init()
    }

    private lateinit var gifMovieView: GifView
    private lateinit var tv_price: TextView

    private fun init() {
        gifMovieView = GifView(getContext())
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.rightMargin = SizeUtils.dp2px(10f)
        params.gravity = Gravity.CENTER_VERTICAL
        gifMovieView.layoutParams = params
        gifMovieView.setGifResource(R.drawable.gif_up)
        addView(gifMovieView)

        tv_price = TextView(getContext())
        val priceParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        priceParams.gravity = Gravity.CENTER_VERTICAL
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tv_price.text = "--.--"
        // This fixed id lets code outside the view find the price label with findViewById.
        tv_price.id = R.id.tv_price
        addView(tv_price, priceParams)
    }


    fun displayQuote(quote: Quote?) {
        if (quote == null) {
            return
        }
        // The colour compares the latest price with the previous close: below it gives the
        // negative colour, and equal or above gives the positive colour.
        val color = getColor(quote.prevClosePxVal, quote.latestPxVal)
        tv_price.text = FormatUtil.double2Str(quote.latestPxVal, "0.00")
        tv_price.setTextColor(color)
        // The arrow compares lastPxVal with latestPxVal, not with the previous close; for example,
        // lastPxVal 10.2 and latestPxVal 10.1 show the down GIF.
        gifMovieView.setGifResource(if (quote.lastPxVal > quote.latestPxVal) R.drawable.gif_down else R.drawable.gif_up)

    }

    private fun getColor(prePrice: Double, currentPrice: Double): Int {
        if (currentPrice < prePrice) {
            return ContextCompat.getColor(context, R.color.negative)
        } else {
            return ContextCompat.getColor(context, R.color.positive)
        }
    }

}
