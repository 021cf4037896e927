/*
 * Searches stocks as the user types. Each text change trims the query and calls search, which
 * cancels the previous request and asks RetrofitManager for matches to fill the
 * StockSearchAdapter. A tapped stock opens the /stockdetail/ route with its id in the path and its
 * name in the stock_name extra, which StockActivity reads. The request in flight is kept in
 * search, so each new keystroke and onDestroy can dispose it.
 */
package com.garviria.ejc.ui.activity

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.model.subscribeListInfoResp
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.StockSearchAdapter
import com.garviria.ejc.ui.widget.BaseTextWatcher
import com.garviria.ejc.ui.widget.DividerItemDecoration
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_stock_search.*

/**
 * 股票搜索: the stocks whose code or name holds what is typed; a row opens the stock, its box adds
 * it to the favourites.
 */
class StockSearchActivity : BaseActivity() {

    private val adapter = StockSearchAdapter()
    private var search: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_search)
        tv_cancel.setOnClickListener { finish() }
        search_bar.setHint(getString(R.string.market_search_hint))
        search_bar.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes a query of only spaces count as empty, so it clears the list
                // instead of searching.
                search(s.toString().trim())
            }
        })
        adapter.setOnStockClickListener(object : StockSearchAdapter.OnStockClickListener {
            override fun onClick(stock: Stock) {
                ARouter.getInstance().build(Uri.parse("/stockdetail/" + stock.id))
                        .withString("stock_name", stock.stockName)
                        .navigation()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this))
        recyclerView.adapter = adapter
    }

    /** Only the answer to the latest words is shown. */
    private fun search(q: String) {
        // Disposing comes before the empty check, so a late answer to the old words cannot refill
        // a cleared list.
        search?.dispose()
        if (q.isEmpty()) {
            adapter.setNewData(null)
            return
        }
        // Only this newest request is kept, so the next keystroke or onDestroy cancels exactly
        // this one.
        search = RetrofitManager.model.getStocksInfo(q)
                .subscribeListInfoResp({ adapter.setNewData(it.list) }, { onNetFailure(it.message) })
    }

    override fun onDestroy() {
        // Stops a pending search from writing to the adapter after the activity is gone.
        search?.dispose()
        super.onDestroy()
    }
}
