/*
 * Maps the title extra to a sector kind and asks QuoteProvider for that kind's sector ranking off
 * the main thread. Each parsed sector becomes a RankSector row. The table gets four columns, in
 * the same order as each row's values.
 */
package com.garviria.ejc.ui.activity

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBResponseHandler
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.stock.RankSector
import com.garviria.ejc.model.bean.SectorRank
import com.garviria.ejc.ui.adapter.RankSectorListAdapter
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_rank_list.*
import kotlinx.android.synthetic.main.view_market_title.*

/**
 * 板块排行: all the sectors of the kind that a RankSectorView's title names, as a table.
 */
class RankSectorListActivity : BaseActivity() {

    private val adapter by lazy { RankSectorListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_list)
        // A missing title becomes "", which falls to the else branch.
        val title = intent.getStringExtra("title") ?: ""
        tv_title.text = title
        tv_back.setOnClickListener { finish() }
        excel_panel.setAdapter(adapter)
        // bktype: 1 地区 2 行业 3 概念
        val bktype = when (title) {
            "地区板块" -> 1
            "概念板块" -> 3
            else -> 2
        }
        // Bound to ON_DESTROY, so the reply is dropped after the activity is gone. The work runs
        // on io and results arrive on the main thread.
        QuoteProvider.getApi().getSectorRank(this, bktype, 100)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GBResponseHandler<String>() {
                    override fun onSuccess(response: String?) {
                        // Gson parses the whole response, and each entry becomes one row.
                        val sectors = Gson().fromJson(response, SectorRank::class.java).datas.map {
                            RankSector().apply {
                                name = it.name
                                code = it.id
                                ZDF = it.ZDF
                                JE = it.AM
                                // Up and down counts joined with a slash, so UC 12 and DC 5 show
                                // as "12/5".
                                ZDJS = "${it.UC}/${it.DC}"
                                topName = it.top.stockname
                            }
                        }
                        // The header order must match the order of each row's values below, or
                        // columns get swapped.
                        adapter.setAllData(listOf("涨跌幅", "成交额", "涨跌家数", "领涨股"), sectors,
                                sectors.map { listOf(it.ZDF, it.JE, it.ZDJS, it.topName) })
                    }
                })
    }
}
