/*
 * Shows a paged list of info-stream feed items in a RecyclerView, filtered by an optional teacher
 * id and tab type. The tab type, the load-more switch and the tracking event name come from the
 * arguments and are restored from saved state. initView must run before any load, because loadData
 * uses loadService and the adapter. Each request sends a timestamp cursor that getFeedsFlowable
 * updates from the last item received; refreshes send 0 and replace the list, while load-more
 * appends to it.
 */
package com.garviria.ejc.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.CommunityArticle
import com.garviria.ejc.bean.InfoStreamBean
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.FeedOpinionAdapter
import com.garviria.ejc.ui.widget.showError
import com.garviria.ejc.ui.widget.showLoading
import com.garviria.ejc.utils.SensorsUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.Flowable
import kotlinx.android.synthetic.main.fragment_feeds_opinion.*

class FeedsOpinionFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    // Paging cursor: set to the last item's timestamp of each non-empty page and left unchanged
    // after an empty one. It is not saved in the instance state.
    private var lastTimeStramp = 0L
    private var teacherId: String? = null
    private var type: String? = null
    private lateinit var loadService: LoadService<Any>
    private var enableLoadMore = true
    private var sensorsEvent = "ClickArticleInLiving"

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only runs when there is saved state. teacherId and lastTimeStramp are not restored, so
        // the reload uses their current field values.
        savedInstanceState?.let {
            type = it.getString("tab_type")
            enableLoadMore = it.getBoolean(EXTRA_ENABLE_LOAD_MORE, true)
            sensorsEvent = it.getString(EXTRA_SENSORS_TYPE) ?: "ClickArticleInLiving"
            // Passes the cursor without isLoadMore, so the result replaces the list rather than
            // appending to it.
            loadData(teacherId, type, lastTimeStramp)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_ENABLE_LOAD_MORE,enableLoadMore)
        outState.putString("tab_type", type)
        outState.putString(EXTRA_SENSORS_TYPE, sensorsEvent)
    }

    override fun initView() {
        type = arguments?.getString("tab_type")
        enableLoadMore = arguments?.getBoolean(EXTRA_ENABLE_LOAD_MORE, true) ?: true
        sensorsEvent = arguments?.getString(EXTRA_SENSORS_TYPE) ?: "ClickArticleInLiving"
        // Registers rv with LoadSir before the adapter is attached; its retry callback reloads
        // from cursor 0.
        initLoadSir()
        rv.layoutManager = LinearLayoutManager(activity)
        feedOpinionAdapter = FeedOpinionAdapter(null)
        feedOpinionAdapter.bindToRecyclerView(rv)
        // With load-more disabled, the adapter never calls onLoadMoreRequested, so only the first
        // page is shown.
        if (enableLoadMore) {
            feedOpinionAdapter.setOnLoadMoreListener(this, rv)
        }
        feedOpinionAdapter.setEmptyView(R.layout.layout_empty)
        feedOpinionAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = feedOpinionAdapter.data[position]
            val body = item.body
            // Only CommunityArticle bodies open the article screen, but the click event below is
            // tracked for every item.
            if (body is CommunityArticle) {
                ARouter.getInstance()
                        .build(Uri.parse("/communities/article/${body.id}"))
                        .withString("feedsId",  item .id)
                        .navigation()
            }
            SensorsUtils.trackClick(sensorsEvent)
        }
    }

    private fun initLoadSir() {
        loadService = LoadSir.getDefault()
                .register(rv) { _ ->
                    loadData(teacherId, type,0)
                }

    }


    // Changes the teacher filter and reloads from cursor 0, which replaces the current list.
    fun refreshLoadByTeacher(teacherId: String?) {
        this.teacherId = teacherId
        loadData(teacherId, type,0)
    }

    // Changes the type filter and reloads from cursor 0, which replaces the current list.
    fun refreshLoadByType(type: String?) {
        this.type = type
        loadData(teacherId, type,0)
    }


    // A refresh shows the loading view and turns errors into the error view; a load-more failure
    // only marks the adapter footer as failed and keeps the list. On success, an empty page ends
    // paging, for example a load-more returning 0 items appends nothing and calls loadMoreEnd.
    private fun loadData(teacherId: String? = null, type: String? = null,
                         timestrampEnd: Long = 0L, isLoadMore: Boolean = false) {
        if(!isLoadMore) {
            loadService.showLoading()
        }
        getFeedsFlowable(teacherId,type,timestrampEnd).subscribeBy(onError = {
            if (isLoadMore) {
                feedOpinionAdapter.loadMoreFail()
            } else{
                loadService.showError()
            }
        }) {
            feedOpinionAdapter.loadMoreComplete()
            if (!isLoadMore) {
                feedOpinionAdapter.setNewData(it)
            } else {
                feedOpinionAdapter.addData(it)
            }
            if (it.isEmpty()) {
                feedOpinionAdapter.loadMoreEnd()
            }
            loadService.showSuccess()
        }
    }

    // A non-null type is sent as a one-element list. The request is disposed on ON_DESTROY, and
    // API errors are filtered before the cursor is updated.
    private fun getFeedsFlowable(teacherId: String? = null, type: String? = null, timestrampEnd: Long? = null): Flowable<List<InfoStreamBean>> {
        return RetrofitManager.model.getInfoStream(teacherId,
                if (type == null) null else arrayListOf(type),
                timestrampEnd)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .map {
                    // remember the last item's timestamp as the cursor for the next page
                    it.info.apply {
                        if (list.size > 0) lastTimeStramp = list.last().timestamp
                    }.list
                }
    }

    // Fetches the next page from the stored cursor and appends it.
    override fun onLoadMoreRequested() {
        loadData(teacherId, type, lastTimeStramp,true)
    }

    private lateinit var feedOpinionAdapter: FeedOpinionAdapter
    override fun getLayoutId() = R.layout.fragment_feeds_opinion
    // Uses the current cursor but still replaces the list, because isLoadMore defaults to false.
    override fun lazyload() {
        loadData(teacherId, type, lastTimeStramp)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible reloads with the default cursor 0.
        if (!hidden) {
            loadData(teacherId, type)
            LogUtils.d(type)
        }
    }

    // Keys shared by the fragment arguments and the saved instance state.
    companion object {
        const val EXTRA_ENABLE_LOAD_MORE = "enable_load_more"


        const val EXTRA_SENSORS_TYPE = "sensors_type"
    }
}
