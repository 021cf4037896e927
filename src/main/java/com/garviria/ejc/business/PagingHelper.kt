/*
 * Loads pages of list data into a BaseQuickAdapter and updates the refresh layout, load-state
 * service and progress HUD when a page arrives or fails. Instances come only from Builder, which
 * copies its settings into the private fields. execute(false) reloads page 0 and execute(true)
 * derives the next page from the adapter's item count. Optional onNext and onError hooks receive
 * the default handler, doNext or doError, and choose whether to call it.
 */
package com.garviria.ejc.business

import android.arch.lifecycle.Lifecycle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garviria.ejc.model.bindUntilEvent
import com.garviria.ejc.model.subscribeListInfoResp
import com.garviria.ejc.model.bean.HttpListInfoResp
import com.garviria.ejc.model.bean.ListInfo
import com.garviria.ejc.ui.widget.showEmpty
import com.garviria.ejc.ui.widget.showError
import com.garviria.gbprogresshud.SVProgressHUD
import io.reactivex.Flowable

/**
 * 分页请求 Kt版本
 *
 */
class PagingHelper<T> {
    /**
     * The zero-based index of the page requested last; it can be read from outside but is set only
     * by execute.
     */
    var mPage: Int = 0
        private set
    private var mPageSize: Int = 0
    private var mLoadService: LoadService<Any>? = null
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var mProgressHUD: SVProgressHUD? = null
    private var mLifecycleOwner: Any? = null
    private var mOnError: ((Throwable, Boolean, (Throwable, Boolean) -> Unit) -> Unit)? = null
    private var mOnNext: ((Boolean, ListInfo<T>, (Boolean, ListInfo<T>) -> Unit) -> Unit)? = null

    private val adapter: BaseQuickAdapter<T, *>
    private lateinit var mBlock: (Int) -> Flowable<HttpListInfoResp<T>>

    /**
     * The page size of 10 is a default that build overwrites with the builder's value.
     */
    private constructor(adapter: BaseQuickAdapter<T, *>) {
        this.mPageSize = 10
        this.adapter = adapter
    }

    @JvmOverloads
    fun execute(loadMore: Boolean = false) {
        //页面索引
        mPage = if (loadMore) {
            // Integer division gives the next zero-based page; with page size 10, 20 loaded items
            // give page 2, and 25 also give page 2. A page size of 0 makes this division throw.
            adapter.data.size / mPageSize
        } else {
            0
        }
        //lifecycleOwner 页面绑定周期
        (if (mLifecycleOwner == null) {
            mBlock(mPage)
        } else {
            // With an owner set, the request goes through bindUntilEvent for ON_DESTROY of that
            // owner.
            mBlock(mPage).bindUntilEvent(mLifecycleOwner!!, Lifecycle.Event.ON_DESTROY)
        }).subscribeListInfoResp(
                onNext = {
                    if (mOnNext != null) {
                        // A custom hook replaces the default handling; it gets doNext and decides
                        // whether to call it.
                        mOnNext?.invoke(loadMore, it, ::doNext)
                    }
                    if (mOnNext == null) {
                        // mOnNext does not change between the two checks, so exactly one of the
                        // two branches runs.
                        doNext(loadMore, it)
                    }
                },
                onError = {
                    if (mOnError != null) {
                        mOnError?.invoke(it, loadMore, ::doError)
                    }
                    if (mOnError == null) {
                        doError(it, loadMore)
                    }
                }
        )
    }

    private fun doNext(loadMore: Boolean, listInfo: ListInfo<T>) {
        mProgressHUD?.dismiss()
        // The adapter size is measured before this page is added. Page size 10 and 4 items
        // returned means the end; 10 items returned while the adapter already holds 30 with total
        // 25 also means the end.
        var loadMoreEnd = listInfo.list.size < mPageSize || adapter.data.size > listInfo.total
        //滚动加载可用
        adapter.loadMoreComplete()
        if (loadMore) {
            if (!loadMoreEnd) {
                // The plain finish runs only when more pages remain; the no-more-data finish below
                // covers the last page.
                mSmartRefreshLayout?.finishLoadmore()
            }
            if (!listInfo.list.isEmpty()) {
                adapter.addData(listInfo.list)
            }
        } else {
            adapter.setNewData(listInfo.list)
            mLoadService?.showSuccess()
            // The load service's empty state shows only when the adapter has no empty view of its
            // own.
            if (listInfo.list.isEmpty() && adapter.emptyView == null) {
                mLoadService?.showEmpty()
            }
        }
        //到底显示没有更多记录
        if (loadMoreEnd) {
            adapter.loadMoreEnd(true)
            mSmartRefreshLayout?.finishLoadmoreWithNoMoreData()
        }
    }

    private fun doError(error: Throwable, loadMore: Boolean) {
        error.printStackTrace()
        mProgressHUD?.dismiss()
        if (loadMore) {
            // A load-more failure goes to the adapter only when no SmartRefreshLayout is set. A
            // retry recomputes the page from the adapter size, so it requests the same page again.
            if (mSmartRefreshLayout == null) {
                adapter.loadMoreFail()
            } else {
                mSmartRefreshLayout?.finishLoadmore(false)
            }
        } else {
            // A failed first-page load shows the error state and leaves the adapter data
            // unchanged.
            mLoadService?.showError()
        }
    }

    companion object {

        fun <T> newPageHelperBuilder(adapter: BaseQuickAdapter<T, *>): Builder<T> {
            return Builder(adapter)
        }
    }

    /**
     * Holds the settings until build; each setter returns this so calls can be chained.
     */
    class Builder<T> constructor(private val adapter: BaseQuickAdapter<T, *>) {
        private var mPageSize = 10

        private var mLoadService: LoadService<Any>? = null
        private var mSmartRefreshLayout: SmartRefreshLayout? = null
        private var mProgressHUD: SVProgressHUD? = null
        private var mLifecycleOwner: Any? = null
        private var mOnNext: ((Boolean, ListInfo<T>, (Boolean, ListInfo<T>) -> Unit) -> Unit)? = null
        private var mOnError: ((Throwable, Boolean, (Throwable, Boolean) -> Unit) -> Unit)? = null
        /**
         * build reads this value, so flowable must be called before build, or build throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mBlock: (Int) -> Flowable<HttpListInfoResp<T>>

        fun pageSize(pageSize: Int): Builder<T> {
            mPageSize = pageSize
            return this
        }

        /**
         * LoadService
         * @param loadService
         */
        fun loadService(loadService: LoadService<Any>? = null): Builder<T> {
            mLoadService = loadService
            return this
        }

        /**
         * SmartRefreshLayout
         * @param smartRefreshLayout
         */
        fun smartRefreshLayout(smartRefreshLayout: SmartRefreshLayout): Builder<T> {
            mSmartRefreshLayout = smartRefreshLayout
            return this
        }

        /**
         * SVProgressHUD
         *
         * @param progressHUD
         */
        fun progressHUD(progressHUD: SVProgressHUD): Builder<T> {
            mProgressHUD = progressHUD
            return this
        }

        /**
         * 请求处理
         *
         * @param block
         */
        fun flowable(block: (page: Int) -> Flowable<HttpListInfoResp<T>>): Builder<T> {
            mBlock = block
            return this
        }

        /**
         * 页面绑定周期
         *
         * @param lifecycleOwner
         */
        fun lifecycleOwner(lifecycleOwner: Any): Builder<T> {
            mLifecycleOwner = lifecycleOwner
            return this
        }

        /**
         * 请求成功回调
         *
         * @param block
         */
        fun onNext(block: (Boolean, ListInfo<T>, (Boolean, ListInfo<T>) -> Unit) -> Unit): Builder<T> {
            mOnNext = block
            return this
        }

        /**
         * 请求错误
         *
         * @param block
         */
        fun onError(block: (Throwable, Boolean, (Throwable, Boolean) -> Unit) -> Unit): Builder<T> {
            mOnError = block
            return this
        }

        /**
         * 构建
         */
        fun build(): PagingHelper<T> {
            // Each build makes a new helper with the current settings, so several helpers can
            // share one adapter.
            val pageHelper: PagingHelper<T> = PagingHelper(adapter)
            pageHelper.mBlock = this.mBlock
            pageHelper.mLoadService = this.mLoadService
            pageHelper.mSmartRefreshLayout = this.mSmartRefreshLayout
            pageHelper.mProgressHUD = this.mProgressHUD
            pageHelper.mLifecycleOwner = this.mLifecycleOwner
            pageHelper.mOnNext = this.mOnNext
            pageHelper.mOnError = this.mOnError
            pageHelper.mPageSize = this.mPageSize
            return pageHelper
        }
    }

}
