/*
 * Shows the mainland-market quote page: three index views are updated by pushed quotes, while two
 * sector rankings and four stock rankings are refreshed by polling. startAllLoop registers this
 * fragment with QuoteProvider for the three index categories and starts six polling loops, and
 * stopAllLoop unregisters them and disposes the loops. Each loop fetches once right away and then
 * every 4 seconds, and it keeps its Disposable in a field so that a restart or a stop can cancel
 * it. Each result replaces the matching cached list and is passed to its view on the main thread.
 * The loops run only while the fragment is resumed and not hidden.
 */
package com.garviria.ejc.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.bean.Category
import com.dx168.gbquote.bean.Quote
import com.dx168.gbquote.core.GBResponseHandler
import com.dx168.gbquote.quote.OnQuoteListener
import com.google.gson.Gson
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.stock.RankSector
import com.garviria.ejc.bean.stock.RankStock
import com.garviria.ejc.model.bean.SectorRank
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_hs.*
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * 行情 内地市场
 */
class HSFragment : BaseFragment(), OnQuoteListener {

    /**
     * Handles for the six polling loops, one per ranking list, in the same order as the lists
     * below. Each handle is replaced when its loop restarts and is disposed in stopAllLoop.
     */
    private var hyDisposable: Disposable? = null
    private var gnDisposable: Disposable? = null
    private var zfDisposable: Disposable? = null
    private var dfDisposable: Disposable? = null
    private var hsDisposable: Disposable? = null
    private var cjDisposable: Disposable? = null

    /**
     * Reused buffers, one per ranking. Each is cleared and refilled only when a response has data,
     * so a failed or empty poll leaves the previous contents on screen.
     */
    private val hySectorList = mutableListOf<RankSector>()
    private val gnSectorList = mutableListOf<RankSector>()
    private val zfStockList = mutableListOf<RankStock>()
    private val dfStockList = mutableListOf<RankStock>()
    private val hsStockList = mutableListOf<RankStock>()
    private val cjStockList = mutableListOf<RankStock>()

    /**
     * Index categories registered for pushed quotes. onNewQuote routes a quote by comparing its id
     * with these ids, so each id must stay distinct.
     */
    private val shCategory: Category by lazy {
        Category("SH", "000001", "上证指数")
    }

    private val szCategory: Category by lazy {
        Category("SZ", "399001", "深证成指")
    }

    private val cyCategory: Category by lazy {
        Category("SZ", "399006", "创业板指")
    }

    override fun getLayoutId(): Int = R.layout.fragment_hs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zfStock.open()
        dfStock.open()
        hsStock.open()
        cjStock.open()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops polling and showing restarts it, because a show or hide does not pass
        // through onResume.
        if (hidden){
            stopAllLoop()
        } else {
            startAllLoop()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is still resumed along with its host, so this check keeps the loops
        // off until onHiddenChanged(false).
        if (!isHidden){
            startAllLoop()
        }
    }

    override fun onPause() {
        super.onPause()
        stopAllLoop()
    }

    override fun onNewQuote(quote: Quote?) {
        quote ?: return
        // The view update is posted to the UI thread. If the fragment has no activity (activity is
        // null), the quote is dropped.
        activity?.runOnUiThread{
            when (quote.id) {
                shCategory.id -> {
                    sh_index.onNewQuote(quote)
                }
                szCategory.id -> {
                    sz_index.onNewQuote(quote)
                }
                cyCategory.id -> {
                    cy_index.onNewQuote(quote)
                }
            }
        }
    }


    /**
     * Each loop call first disposes its own previous loop. Calling this twice in a row, for
     * example from onResume and then onHiddenChanged(false), still leaves one timer per list.
     */
    private fun startAllLoop() {
        QuoteProvider.getInstance().register(this,shCategory,this)
        QuoteProvider.getInstance().register(this,szCategory,this)
        QuoteProvider.getInstance().register(this,cyCategory,this)
        loopSector(2)
        loopSector(3)
        // Following the loopStock comment, (1,12) fills the zf list, (2,12) the df list, (1,13)
        // the hs list and (1,8) the cj list. For ranktype 13 and 8 the list is chosen regardless
        // of type.
        loopStock(1,12)
        loopStock(2,12)
        loopStock(1, 13)
        loopStock(1,8)
    }

    private fun stopAllLoop() {
        QuoteProvider.getInstance().unregister(this, shCategory)
        QuoteProvider.getInstance().unregister(this, szCategory)
        QuoteProvider.getInstance().unregister(this, cyCategory)
        hyDisposable?.dispose()
        gnDisposable?.dispose()
        zfDisposable?.dispose()
        dfDisposable?.dispose()
        hsDisposable?.dispose()
        cjDisposable?.dispose()
    }

    /**
     * bktype (2 行业 3 概念）
     */
    private fun loopSector(bktype: Int) {
        when (bktype) {
            2 -> hyDisposable?.dispose()
            3 -> gnDisposable?.dispose()
        }
        getSectorData(bktype)
        // interval emits its first tick only after 4 seconds, so getSectorData is called directly
        // just above; later ticks fall at 4 s, 8 s, 12 s and so on. bindUntilEvent also ends the
        // loop at ON_DESTROY.
        val disposable = Observable.interval(4, TimeUnit.SECONDS)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread because of observeOn. The request itself is moved to
                    // the io scheduler inside getSectorData.
                    getSectorData(bktype)
                }
        when (bktype) {
            2 -> hyDisposable = disposable
            3 -> gnDisposable = disposable
        }
    }

    private fun getSectorData(bktype: Int) {
        // bktype selects both the request and which list and view receive the result. Any value
        // other than 2 or 3 fetches data but updates nothing.
        QuoteProvider.getApi().getSectorRank(this, bktype, 3)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GBResponseHandler<String>() {
                    override fun onFailure(e: Throwable?) {

                    }

                    override fun onSuccess(response: String?) {
                        val rank = Gson().fromJson(response, SectorRank::class.java)
                        // A zero count keeps the old list, because the list is cleared only when
                        // replacement rows exist.
                        if (rank.count > 0) {
                            when (bktype) {
                                2 -> hySectorList.clear()
                                3 -> gnSectorList.clear()
                            }
                            rank.datas.forEach {
                                val item = RankSector().apply {
                                    name = it.name
                                    code = it.id
                                    ZDF = it.ZDF
                                    // Each sector row also carries the name and change of its top
                                    // stock, taken from the nested top object.
                                    topName = it.top.stockname
                                    topZDF = it.top.ZDF
                                }
                                when (bktype) {
                                    2 -> hySectorList.add(item)
                                    3 -> gnSectorList.add(item)
                                }
                            }
                            when (bktype) {
                                2 -> hySector.setData(hySectorList)
                                3 -> gnSector.setData(gnSectorList)
                            }
                        }
                    }
                })
    }


    /**
     * 市场 1 沪股 2 深股
     * ranktype (12 涨幅 13 换手 8 成交额)
     */
    private fun loopStock(type: Int, ranktype: Int) {
        // A (type, ranktype) pair maps to one Disposable field. Pairs not matched here are neither
        // disposed nor stored.
        when (ranktype) {
            12 ->     {
                if (type == 1) zfDisposable?.dispose()
                if (type == 2) dfDisposable?.dispose()
            }
            13 -> hsDisposable?.dispose()
            8 -> cjDisposable?.dispose()
        }

        getStockData(type,ranktype)
        val disposable = Observable.interval(4, TimeUnit.SECONDS)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    getStockData(type,ranktype)
                }
        when(ranktype){
            12 -> {
                if (type == 1) zfDisposable = disposable
                if (type == 2) dfDisposable = disposable
            }
            13-> hsDisposable = disposable
            8-> cjDisposable = disposable
        }


    }

    private fun getStockData(type: Int, ranktype: Int) {
        QuoteProvider.getApi().getStockRank(this, type, 8, ranktype)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :GBResponseHandler<JSONArray>(){
                    override fun onFailure(e: Throwable?) {
                    }

                    override fun onSuccess(response: JSONArray?) {
                        // A null or empty array leaves the previous list and view unchanged.
                        if (response != null && response.length() > 0){
                            when(ranktype){
                                12-> {
                                    if (type == 1) zfStockList.clear()
                                    if (type == 2) dfStockList.clear()
                                }
                                13-> hsStockList.clear()
                                8-> cjStockList.clear()
                            }
                            // Each element is converted with RankStock.from and appended in array
                            // order, so rows appear in the order the response gives them.
                            for (i in 0..(response.length()-1)) {
                                val obj = response[i] as JSONObject
                                RankStock.from(obj).apply {
                                    when(ranktype){
                                        12-> {
                                            if (type == 1) zfStockList.add(this)
                                            if (type == 2) dfStockList.add(this)
                                        }
                                        13-> hsStockList.add(this)
                                        8-> cjStockList.add(this)
                                    }
                                }
                            }
                            // The same list instance is passed to the view on every refresh.
                            when(ranktype){
                                12-> {
                                    if (type == 1) zfStock.setData(zfStockList)
                                    if (type == 2) dfStock.setData(dfStockList)
                                }
                                13-> hsStock.setData(hsStockList)
                                8-> cjStock.setData(cjStockList)
                            }
                        }
                    }

                } )
    }


}
