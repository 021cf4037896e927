package com.garviria.ejc.ui.fragment

import android.arch.lifecycle.Lifecycle

import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBResponseHandler
import com.google.gson.Gson
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.stock.RankSector
import com.garviria.ejc.model.bean.SectorRank
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_sector.*

/**
 * 板块主题排版
 */
class SectorFragment : BaseFragment() {
    private var hyDisposable: Disposable? = null
    private var gnDisposable: Disposable? = null
    private var dqDisposable: Disposable? = null
    private val hySectorList = mutableListOf<RankSector>()
    private val gnSectorList = mutableListOf<RankSector>()
    private val dqSectorList = mutableListOf<RankSector>()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            stopAllLoop()
        } else {
            startAllLoop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            startAllLoop()
        }
    }

    override fun onPause() {
        super.onPause()
        stopAllLoop()
    }

    override fun getLayoutId(): Int = R.layout.fragment_sector


    private fun startAllLoop() {
        loop(1)
        loop(2)
        loop(3)
    }

    private fun stopAllLoop() {
        hyDisposable?.dispose()
        gnDisposable?.dispose()
        dqDisposable?.dispose()
    }

    private fun loop(bktype: Int) {
        when (bktype) {
            2 -> hyDisposable?.dispose()
            3 -> gnDisposable?.dispose()
            1 -> dqDisposable?.dispose()
        }
        getData(bktype)
        val disposable = Observable.interval(4, TimeUnit.SECONDS)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    getData(bktype)
                }
        when (bktype) {
            2 -> hyDisposable = disposable
            3 -> gnDisposable = disposable
            1 -> dqDisposable = disposable
        }
    }

    private fun getData(bktype: Int) {
        QuoteProvider.getApi()
                .getSectorRank(this, bktype, 6)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GBResponseHandler<String>() {
                    override fun onSuccess(response: String?) {
                        val rank = Gson().fromJson<SectorRank>(response, SectorRank::class.java)
                        if (rank.count > 0) {
                            when (bktype) {
                                2 -> hySectorList.clear()
                                1 -> dqSectorList.clear()
                                3 -> gnSectorList.clear()
                            }
                            rank.datas.forEach {
                                val sector = RankSector()
                                sector.name = it.name
                                sector.code = it.id
                                sector.ZDF = it.ZDF
                                sector.topName = it.top.stockname
                                sector.topZDF = it.top.ZDF
                                when (bktype) {
                                    2 -> hySectorList.add(sector)
                                    1 -> dqSectorList.add(sector)
                                    3 -> gnSectorList.add(sector)
                                }
                            }
                            when (bktype) {
                                2 -> hySector.setData(hySectorList)
                                3 -> gnSector.setData(gnSectorList)
                                1 -> dqSector.setData(dqSectorList)
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
    }
}
