/*
 * Shows a stock quote panel built from one inflated layout. Each onNewQuote call writes the price
 * fields through QuoteHelper, swaps the quotation block for a delisting or suspension notice,
 * shows the turnover rate only for stock quotes, and fills a tag group from the quote's BK and RI
 * fields. Taps on the dot image go to whatever listener is set at tap time, so it can be set after
 * construction. One SuperButton shows one of three four-color K-line looks, set by the three state
 * setters. The view starts in the no-permission look, and views are looked up by id on every call
 * rather than cached.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dx168.gbquote.bean.GGQuote
import com.dx168.gbquote.bean.Quote
import com.garviria.ejc.R
import com.garviria.ejc.utils.QuoteHelper
import net.masonliu.multipletextview.library.MultipleTextViewGroup

/**
 * 类描述：行情详情页面
 */
class StockQuotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setOnDotClickListener is called; the safe call in init makes taps before that do
     * nothing.
     */
    private var listener: DotClickListener? = null

    init {
        // Inflating with this as the root attaches the layout's children, so every findViewById
        // below, including the one in the next line, needs this to run first.
        View.inflate(context, R.layout.view_stock_quotation, this)
        findViewById<ImageView>(R.id.dot_image_view).setOnClickListener { listener?.click() }
        setFourColorState(false)
    }

    fun initView(list: ArrayList<String>) {
        val imageGroupSView = findViewById<ImageGroupsView>(R.id.image_group_view)
        imageGroupSView.setImageUrl(list)
    }

    /**
     *传值控制页面展示 true为停牌，false为交易中
     */
    private fun isStop(stop: Boolean, text: String) {
        //状态判断
        findViewById<RelativeLayout>(R.id.rl_quotation).visibility = if (stop) View.GONE else View.VISIBLE
        // Exactly one of the quotation block and the notice is visible, and the notice text is
        // written even when it is hidden.
        findViewById<TextView>(R.id.tv_stop_stock).visibility = if (stop) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_stop_stock).text = text
    }

    /**
     * dot的点击事件
     */
    fun setOnDotClickListener(listener:DotClickListener) {
        // Replaces any earlier listener; only the latest one receives dot taps.
        this.listener = listener
    }
    /**
     * 设置数据填充界面
     */
    fun onNewQuote(quote: Quote) {
        QuoteHelper.displayLatestPx(findViewById(R.id.tv_stock_price), quote)
        QuoteHelper.displayAmplitude(findViewById(R.id.tv_stock_position_diff), quote)
        QuoteHelper.displayAmplitudePercentage(
            findViewById(R.id.tv_stock_profit),
            quote,
            true
        )
        QuoteHelper.displayHighPx(findViewById(R.id.tv_stock_high), quote)
        QuoteHelper.displayPrevClosePx(findViewById(R.id.tv_stock_preclose), quote)
        QuoteHelper.displayTradeVolume(findViewById(R.id.tv_stock_trade_volume), quote)
        QuoteHelper.displayLowPx(findViewById(R.id.tv_low), quote)
        QuoteHelper.displayOpenPx(findViewById(R.id.tv_open), quote)

        //停牌状态
        if (quote.isDelist) {
            isStop(quote.isDelist, "退市")
        } else {
            isStop(quote.isSuspension, "停牌")
        }
        //换手率
        if (quote.isStock) {
            findViewById<LinearLayout>(R.id.stock_turnover_layout).visibility = View.VISIBLE
            // Relies on every quote with isStock true being a GGQuote; any other type makes this
            // cast throw ClassCastException.
            findViewById<TextView>(R.id.tv_stock_turnover_rate).text = QuoteHelper.getTurnOver(quote as GGQuote)
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the surrounding layout stays in
            // place.
            findViewById<LinearLayout>(R.id.stock_turnover_layout).visibility = View.INVISIBLE
        }
        //热点和板块
        findViewById<MultipleTextViewGroup>(R.id.tv_multiple).setTextViews(getTagList(quote))
    }

    /**
     * Tags come from BK first, then RI. For example, BK "a;xy;k:ab" drops "a", keeps "xy" and
     * keeps "ab" from "k:ab", which gives ["xy", "ab"]; an empty or null field adds nothing.
     */
    private fun getTagList(quote: Quote): ArrayList<String> {
        val fields = arrayOf(quote.BK, quote.RI)
        val list = ArrayList<String>()
        for (value in fields) {
            if (!TextUtils.isEmpty(value)) {
                // dropLastWhile removes only the trailing empty pieces left by a final ";". Empty
                // pieces from ";;" stay in the array but fail the length check below.
                val tags = value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (item in tags) {
                    // Items of one character or none are skipped.
                    if (item.length > 1) {
                        if (item.contains(":")) {
                            val parts =
                                item.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // For "x:y" this keeps only the text after the first colon, "y"; a
                            // later colon cuts the tag there, and an item such as "ab:" splits to
                            // one piece and adds no tag.
                            parts.getOrNull(1)?.let { list.add(it) }
                        } else {
                            list.add(item)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * True gives the closed look, which offers to open, and false gives the no-permission look;
     * the open look is reached only by calling setFourColorOpenState directly.
     */
    fun setFourColorState(isPurchaseFourColor: Boolean) {
        if (isPurchaseFourColor) {
            setFourColorClosedState()
        } else {
            setFourColorNoPemissionState()
        }
    }

    /**
     * Replaces any click listener already on the button.
     */
    fun setOnFourColorClickListener(onFourColorClickListener: OnClickListener) {
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setOnClickListener(onFourColorClickListener)
    }

    /**
     * Each of the three state setters writes the text, text color, fill color and left icon, so
     * switching state fully overwrites the previous look.
     */
    fun setFourColorOpenState() {
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).text = "关闭四色K线"
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setTextColor(ContextCompat.getColor(
                context,
                R.color.red
            ))
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setShapeSolidColor(ContextCompat.getColor(
                context,
                R.color.light_red
            )).setUseShape()
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_close_fourcolor, 0, 0, 0)
    }

    fun setFourColorNoPemissionState() {
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).text = "开通四色K线"
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setTextColor(ContextCompat.getColor(context, R.color.red))
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setShapeSolidColor(ContextCompat.getColor(context, R.color.white)).setUseShape()
        // Passing 0 for every side clears the icon that the open or closed look may have set.
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun setFourColorClosedState() {
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).text = "开启四色K线"
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setTextColor(ContextCompat.getColor(
                context,
                R.color.doc_master_black
            ))
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setShapeSolidColor(ContextCompat.getColor(
                context,
                R.color.bg_gray
            )).setUseShape()
        findViewById<com.allen.library.SuperButton>(R.id.stv_fourcolor_state).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_open_fourcolor, 0, 0, 0)
    }

    /**
     * Implemented by the host to react to taps on the dot image.
     */
    interface DotClickListener {
        fun click()
    }
}
