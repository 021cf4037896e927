/*
 * Lists the files in the private pushService directory as reminders. loadData reads them on an IO
 * thread, maps each file through ServiceRemindParser, collects the results into one list and
 * passes it through ServiceRemindSorter. The list then reaches the adapter on the main thread.
 * loadService wraps the RecyclerView and switches between the empty, success and error states. The
 * pending load is held in loading, so that a later call or onDestroy can dispose it.
 */
package com.garviria.ejc.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.ui.adapter.ServiceRemindAdapter
import com.garviria.ejc.ui.widget.showEmpty
import com.garviria.ejc.ui.widget.showError
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 消息提醒: the pushed messages kept in getDir("pushService"), newest first; a tap opens the
 * message's link and marks it read.
 */
class ServiceRemindActivity : BaseActivity() {
    val serviceRemindAdapter = ServiceRemindAdapter()
    lateinit var loadService: LoadService<Any>
    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_remind)
        findViewById<View>(R.id.tv_back).setOnClickListener(ServiceRemindBackClickListener(this))
        val recyclerView = findViewById<RecyclerView>(R.id.rv_service_remind)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = serviceRemindAdapter
        serviceRemindAdapter.onItemClickListener = ServiceRemindItemClickListener(this)
        // loadService is registered before loadData runs, because loadData's callbacks use it and
        // this lateinit field would throw if it were still unset.
        loadService = LoadSir.getDefault().register(recyclerView, ServiceRemindReloadListener(this))
        loadData()
    }

    fun loadData() {
        // Disposing a load that is still running means only the latest call's list reaches the
        // adapter.
        loading?.dispose()
        loading = Flowable.fromArray(*getDir("pushService", Context.MODE_PRIVATE).listFiles())
                .map(ServiceRemindParser)
                .toList()
                .map(ServiceRemindSorter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    serviceRemindAdapter.setNewData(it)
                    // An empty directory gives an empty list from toList, which shows the empty
                    // state rather than success.
                    if (it.isEmpty()) loadService.showEmpty() else loadService.showSuccess()
                }, {
                    it.printStackTrace()
                    loadService.showError()
                })
    }

    override fun onDestroy() {
        // Disposing here keeps a load that finishes after destruction from touching the adapter
        // and loadService.
        loading?.dispose()
        super.onDestroy()
    }
}
