/*
 * Shows one security's detail screen. initView wires the back, search, data-dot and four-colour
 * controls and puts an OptChartFragment in fl_chart. onCreate then registers this activity with
 * QuoteProvider for stockID's category and loads the permissions. Each quote reaches onNewQuote
 * and goes to the UI thread inside StockActivityNewQuoteRunnable. hasFourColor and fourColorOpen
 * are shared by the permission answer and the four-colour click handler, and each change is passed
 * to both the quotation view and chartFragment.
 */
package com.garviria.ejc.ui.activity

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.bean.Category
import com.dx168.gbquote.bean.GGQuote
import com.dx168.gbquote.bean.Quote
import com.dx168.gbquote.bean.ZSQuote
import com.dx168.gbquote.quote.OnQuoteListener
import com.dx168.ktx.app.showShortToast
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.business.isLogin
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.bindUntilEvent
import com.garviria.ejc.model.subscribeResp
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.dialog.IndexDataDialog
import com.garviria.ejc.ui.dialog.StockDataDialog
import com.garviria.ejc.ui.widget.StockQuotationView
import com.garviria.gbchart.OptChartFragment
import kotlinx.android.synthetic.main.activity_stock.*

/**
 * 个股详情: the live quote of a stock or an index (stockID, such as SH.600519), its data dialog,
 * its charts and the four-colour K-line, a paid feature that only a user whose my-permissions hold
 * FOUR_COLOR_PERMISSION can turn on.
 */
@Route(path = "/stockdetail/{stockID}")
class StockActivity : BaseActivity(), OnQuoteListener {

    companion object {
        const val FOUR_COLOR_PERMISSION = "FOUR_COLOR_KLINE"
    }

    var stockID: String? = null
    var stockName: String? = null
    var isStock = false
    var stockDialog: StockDataDialog? = null
    var indexDialog: IndexDataDialog? = null
    var chartFragment: OptChartFragment? = null
    private var hasFourColor = false
    private var fourColorOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock)
        // the lists that open this screen hand on the name they show
        stockName = intent.getStringExtra("stock_name")
        // initView runs first, so chartFragment and the click handlers exist before quotes or the
        // permission answer arrive.
        initView()
        QuoteProvider.getInstance().register(this, Category(stockID), this)
        loadPermissions()
    }

    private fun initView() {
        tv_back.setOnClickListener { finish() }
        tv_search.setOnClickListener(StockActivitySearchClickListener)
        stock_quotation_view.setOnDotClickListener(object : StockQuotationView.DotClickListener {
            override fun click() {
                // Until a snapshot exists there is nothing to show, so the tap is ignored.
                val quote = QuoteProvider.getInstance().getQuoteSnapshot(stockID) ?: return
                if (isStock) {
                    // Each dialog is built once and reused, and later taps refill it with the
                    // current snapshot. isStock picks the dialog, and the cast expects a GGQuote
                    // for a stock and a ZSQuote for an index.
                    stockDialog = (stockDialog ?: StockDataDialog(context)).apply { onNewQuote(quote as GGQuote); show() }
                } else {
                    indexDialog = (indexDialog ?: IndexDataDialog(context)).apply { onNewQuote(quote as ZSQuote); show() }
                }
            }
        })
        stock_quotation_view.setOnFourColorClickListener(View.OnClickListener {
            if (!hasFourColor) {
                showShortToast(R.string.stock_four_color_unpaid)
                return@OnClickListener
            }
            // With the permission, the first tap sets this to true (open) and the second sets it
            // to false (closed). Without the permission, the toast above shows and nothing
            // changes.
            fourColorOpen = !fourColorOpen
            if (fourColorOpen) stock_quotation_view.setFourColorOpenState() else stock_quotation_view.setFourColorClosedState()
            // true is passed for the permission because this line is reached only when
            // hasFourColor is set.
            chartFragment?.set4ColorState(true, fourColorOpen)
        })
        chartFragment = OptChartFragment.newInstance(stockID)
        // replace rather than add, so fl_chart holds a single chart fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fl_chart, chartFragment!!).commit()
    }

    /**
     * Whether the user holds the four-colour K-line; nobody signed in holds it.
     */
    private fun loadPermissions() {
        // hasFourColor then stays false, so a four-colour tap shows the unpaid toast.
        if (!User.isLogin()) return
        RetrofitManager.model.getPermissions()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeResp({
                    // The list must hold the exact FOUR_COLOR_PERMISSION string. The chart is then
                    // told the result with the colours closed.
                    hasFourColor = it.contains(FOUR_COLOR_PERMISSION)
                    stock_quotation_view.setFourColorState(hasFourColor)
                    chartFragment?.set4ColorState(hasFourColor, false)
                }, { onNetFailure(it.message) })
    }

    override fun onNewQuote(quote: Quote) {
        // The runnable runs on the UI thread, where views may be touched, whatever thread the
        // provider calls from.
        runOnUiThread(StockActivityNewQuoteRunnable(quote, this))
    }
}
