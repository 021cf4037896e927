/*
 * Shows the stocks of one sector. It fetches the sector's member list by bkid off the main thread
 * and builds Stock rows with only id and name. It then registers those stocks with QuoteProvider
 * for live quotes. A tap routes to the stock's detail page.
 */
package com.garviria.ejc.ui.activity

import android.arch.lifecycle.Lifecycle
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBResponseHandler
import com.dx168.gbquote.utils.IncrementUtils
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.model.bean.SectorDetail
import com.garviria.ejc.ui.widget.DividerItemDecoration
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sector.*
import kotlinx.android.synthetic.main.view_market_title.*

/**
 * 板块个股: the stocks of the sector given as bkid and bkname, with their live quotes.
 */
class SectorActivity : BaseActivity() {

    // The adapter comes from SectorListAdapterProvider on first use, which is the assignment in
    // onCreate.
    private val adapter by lazy(SectorListAdapterProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sector)
        tv_title.text = intent.getStringExtra("bkname")
        tv_back.setOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this))
        recyclerView.adapter = adapter
        // The route is "/stockdetail/" plus the row's id, so id "600000" opens
        // "/stockdetail/600000", with the name passed as stock_name.
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build(Uri.parse("/stockdetail/" + adapter.data[position].id))
                    .withString("stock_name", adapter.data[position].stockName)
                    .navigation()
        }
        // bkid is read when the request is made. The reply is dropped after ON_DESTROY.
        QuoteProvider.getApi().getSectorData(this, intent.getStringExtra("bkid"))
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GBResponseHandler<String>() {
                    override fun onSuccess(response: String?) {
                        // Rows start with id and name only; prices come later from the quote
                        // registration.
                        val stocks = Gson().fromJson(response, SectorDetail::class.java).stocks.map {
                            Stock(it.stockid).apply { stockName = it.stockname }
                        }
                        adapter.setNewData(stocks)
                        // The callback may run off the main thread, so the redraw is posted with
                        // runOnUiThread.
                        QuoteProvider.getInstance().register(this@SectorActivity, stocks) {
                            // The list is redrawn only when the change percent moved. For any
                            // other update the screen is left as is.
                            if (IncrementUtils.isUpdropPercentChanged(it)) {
                                runOnUiThread { adapter.notifyDataSetChanged() }
                            }
                        }
                    }
                })
    }
}
