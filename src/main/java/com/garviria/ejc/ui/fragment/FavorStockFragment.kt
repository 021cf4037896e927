/*
 * Shows the user's favourite stocks in a list, above a banner with today's AI diagnosis count, the
 * all-time count and one featured stock. initView wires the click handlers, the RecyclerView and
 * the loading-state wrapper, and registers with EventBus. After that, loadData runs on every
 * resume, whenever the fragment becomes visible, and on each favourites-changed event. loadData
 * refills the shared favorStocks list, first from StockService's cache and then from the server,
 * and fires three independent requests for the banner texts. showData hands the list to the
 * adapter, subscribes it to live quotes, and switches between the edit header and the add-stock
 * prompt.
 */
package com.garviria.ejc.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.bean.Category
import com.dx168.gbquote.utils.IncrementUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.stock.FavorItemBean
import com.garviria.ejc.bean.stock.FavorStock
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.business.StockService
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.reportUserActivities
import com.garviria.ejc.model.bean.FavorStocksChangedEvent
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.subscribeListInfoResp
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.StockListAdapter
import com.garviria.ejc.ui.dialog.AddWeChatDialog
import com.garviria.ejc.ui.widget.DividerItemDecoration
import com.garviria.ejc.ui.widget.showError
import com.garviria.ejc.ui.widget.showLoading
import com.garviria.ejc.utils.SensorsUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import kotlinx.android.synthetic.main.fragment_favor_stock.*

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavorStockFragment : BaseFragment() {

    private var addWeChatDialog: AddWeChatDialog? = null

    /**
     * Wraps layout_loader to switch between loading, error and success views; it is created in
     * initView, so the null-safe calls do nothing before that.
     */
    private var loadService: LoadService<Any>? = null

    var adapter: StockListAdapter? = null

    /**
     * One list instance passed to the adapter, the edit screen and the quote subscription;
     * loadData clears and refills it rather than replacing it.
     */
    private val favorStocks: MutableList<FavorStock> = mutableListOf()


    override fun getLayoutId(): Int {
        return R.layout.fragment_favor_stock
    }

    override fun initView() {
        super.initView()
        // Activity is reported only when currentUser is non-null; navigation and tracking happen
        // either way.
        sina_web.setOnClickListener {
            User.currentUser?.run { this.reportUserActivities("AI") }
            ARouter.getInstance()
                    .build(Uri.parse("/aidiagnosisstock/"))
                    .navigation()
            SensorsUtils.trackClick("ClickAIInMarket")
        }
        tv_edit.setOnClickListener {
            // mutableListOf yields an ArrayList, which is Serializable, so this cast succeeds; the
            // edit screen gets the list as it stands at click time.
            ARouter.getInstance().build("/editstocks/")
                    .withSerializable("favor_stocks", favorStocks as Serializable)
                    .navigation()
        }
        layout_add_stock.setOnClickListener {
            ARouter.getInstance().build(Uri.parse("/app/stock-search")).navigation()
            SensorsUtils.trackClick("add-favorite-btn")
        }
        // Stays hidden until showData finds the list empty.
        layout_add_stock.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL, 1f, R.color.light_gray))
        adapter = StockListAdapter()
        adapter?.setOnItemClickListener { adapter, view, position ->
            val stock = adapter.data[position] as FavorStock
            // Entries with an empty id or name are ignored, since the route path and the detail
            // title are built from them.
            if(stock.id.isNotEmpty() && stock.stockName.isNotEmpty()) {
                ARouter.getInstance()
                        .build(Uri.parse("/stockdetail/" + stock.id))
                        .withString("stock_name", stock.stockName)
                        .navigation()
            }
        }
        recyclerView.adapter = adapter
        // The retry callback only switches back to the loading view; fetching is done by loadData.
        loadService = LoadSir.getDefault().register(layout_loader) { _ ->
            loadService?.showLoading()
        }
        loadService?.showLoading()
        // Needed for onFavorStocksChangedEvent to receive events.
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN mode makes loadData touch views and the shared list on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorStocksChangedEvent(event: FavorStocksChangedEvent) {
        loadData()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Show/hide transactions do not trigger onResume, so the list is reloaded here when the
     * fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData()
        }
    }

    private fun loadData() {
        // Cached favourites render at once, so the list is not blank during the request; if the
        // request fails, favorStocks keeps these cached entries.
        favorStocks.clear()
        favorStocks.addAll(StockService.favorStocks)
        showData()
        loadService?.showLoading()
        // Binding to ON_DESTROY disposes the request, so its callbacks never reach views of a
        // destroyed fragment.
        RetrofitManager.model.getFavorStocks(0, 1000)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeListInfoResp({
                    loadService?.showSuccess()
                    favorStocks.clear()
                    favorStocks.addAll(it.list.map { item: FavorItemBean -> FavorStock(item) })
                    showData()
                    // Writing the server list back means the next loadData starts from it.
                    StockService.setFavorStocks(favorStocks)
                }, {
                    loadService?.showError()
                })
        // The banner requests run independently of the favourites request and of each other.
        getToday()
        getTotal()
        getStar()
    }

    private fun showData() {
        // The cast is unchecked because of erasure, so it cannot fail at runtime here.
        @Suppress("UNCHECKED_CAST")
        adapter?.setNewData(favorStocks as MutableList<Stock>)
        adapter?.notifyDataSetChanged()
        if (!favorStocks.isEmpty()) {
            // Each change notification redraws only when the up/down percentage changed, and the
            // redraw is posted to the UI thread rather than assuming the callback's thread.
            QuoteProvider.getInstance().register(this, favorStocks as Collection<Category>, {
                if (IncrementUtils.isUpdropPercentChanged(it)) {
                    context.runOnUiThread {
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
            layout_edit.visibility = View.VISIBLE
            layout_add_stock.visibility = View.GONE
        } else {
            layout_edit.visibility = View.GONE
            layout_add_stock.visibility = View.VISIBLE
        }
    }

    private fun getToday() {
        RetrofitManager.model.getToday()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeBy {
                    // The span start 12 is the length of the text before the count. For example,
                    // data 345 gives a string of length 16 and a span from 12 to 15, which covers
                    // exactly the digits.
                    val str = "大数据AI诊股\n今日诊股${it.result.data}次"
                    val ss = SpannableString(str)
                    // Highlight the count, leaving out the trailing character
                    ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.master_red)), 12, str.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sina_today.text = ss
                }
    }

    /**
     * Fills sina_total with the all-time count as plain text, without spans.
     */
    private fun getTotal() {
        RetrofitManager.model.getTotal()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeBy { sina_total.text = "历史诊股${it.result.data}次" }
    }

    private fun getStar() {
        RetrofitManager.model.getStar()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeBy {
                    // Only the first entry is used; an empty result leaves the previous texts as
                    // they were.
                    if (it.result.data.isNotEmpty()) {
                        val data = it.result.data[0]
                        sina_stock_name.text = data.stock
                        val red = ForegroundColorSpan(ContextCompat.getColor(context, R.color.master_red))
                        val green = ForegroundColorSpan(ContextCompat.getColor(context, R.color.master_green))
                        val size = AbsoluteSizeSpan(37)
                        // Red and the size span cover everything after the market text. For
                        // example, a market of length 5 and margin 3.2 give a string of length 13,
                        // styled from 5 to 13.
                        var temp = data.market + "   " + "+${data.margin}%"
                        var ss = SpannableString(temp)
                        ss.setSpan(red, data.market.length, temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ss.setSpan(size, data.market.length, temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sina_star.text = ss
                        var hs300 = data.hs300
                        val span: ForegroundColorSpan
                        // A value containing "-" stays as is in green, a lone "%" is shown as "--"
                        // in red, and anything else gets a "+" prefix in red.
                        when {
                            hs300.contains("-") -> {
                                span = green
                            }
                            hs300 == "%" -> {
                                span = red
                                hs300 = "--"
                            }
                            else -> {
                                hs300 = "+$hs300"
                                span = red
                            }
                        }
                        // The span start 4 skips the four-character label, so the styling covers
                        // the three spaces and the value.
                        temp = "同期大盘   " + hs300
                        ss = SpannableString(temp)
                        ss.setSpan(span, 4, temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ss.setSpan(size, 4, temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sina_hs300.text = ss
                    }
                }
    }


}
