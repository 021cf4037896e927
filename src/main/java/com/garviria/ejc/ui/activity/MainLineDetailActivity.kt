/*
 * Builds the report list with MainLineAdapter. It asks for the report of the main line id and
 * reportId once the activity is created. The reply is handled by MainLineDetailActivityGetReport,
 * which is given the activity and can reach the public adapter field.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.model.subscribeResp
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.MainLineAdapter

/**
 * 主线报告 (/mainline/detail; id: the main line, reportId: its report): the report's free images,
 * then the top third of its first paid image.
 */
class MainLineDetailActivity : BaseActivity() {
    var reportId: Long = 0
    var id: Long = 0
    var adapter: MainLineAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mainline_detail)
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        val images = findViewById<RecyclerView>(R.id.rv_report)
        images.layoutManager = LinearLayoutManager(this)
        // bindToRecyclerView also sets the adapter on rv_report, so no separate adapter assignment
        // is needed.
        adapter = MainLineAdapter().apply { bindToRecyclerView(images) }
        // Both ids are read at this point; if unset they stay 0.
        RetrofitManager.model.getReport(id, reportId)
                .subscribeResp(MainLineDetailActivityGetReport(this), { onNetFailure(it.message) })
    }
}
