/*
 * Maps the title extra to a type and rank-type pair. It asks QuoteProvider for that stock ranking
 * off the main thread. It turns each JSON element into a RankStock and fills a four-column table.
 */
package com.garviria.ejc.ui.activity

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBResponseHandler
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.stock.RankStock
import com.garviria.ejc.ui.adapter.RankStockListAdapter
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_rank_list.*
import kotlinx.android.synthetic.main.view_market_title.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * 个股排行: the whole ranking that a RankStockView's title names, as a table.
 */
class RankStockListActivity : BaseActivity() {

    private val adapter by lazy { RankStockListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_list)
        // Read as a CharSequence and turned to a String, so a missing title becomes "".
        val title = intent.getCharSequenceExtra("title")?.toString() ?: ""
        tv_title.text = title
        tv_back.setOnClickListener { finish() }
        excel_panel.setAdapter(adapter)
        // type and rank type of each ranking, as HSFragment asks for them
        val (type, ranktype) = when (title) {
            "跌幅榜" -> 2 to 12
            "换手率" -> 1 to 13
            "成交额" -> 1 to 8
            else -> 1 to 12
        }
        // Bound to ON_DESTROY, with the request on io and the reply on the main thread.
        QuoteProvider.getApi().getStockRank(this, type, 50, ranktype)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GBResponseHandler<JSONArray>() {
                    override fun onSuccess(response: JSONArray?) {
                        // A null response gives a range of 0 and an empty table. Each element is
                        // cast to JSONObject.
                        val stocks = (0 until (response?.length() ?: 0)).map { RankStock.from(response!![it] as JSONObject) }
                        // Columns follow each row's value order: price, change, turnover rate,
                        // amount.
                        adapter.setAllData(listOf("最新价", "涨跌幅", "换手率", "成交额"), stocks,
                                stocks.map { listOf(it.price, it.ZDF, it.HS, it.CJE) })
                    }
                })
    }
}
