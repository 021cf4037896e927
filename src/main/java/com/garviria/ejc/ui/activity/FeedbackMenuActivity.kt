/*
 * Shows the complaint reasons in a list, with the adapter made by FeedbackMenuAdapterFactory. The
 * reasons are loaded once in onCreate. When the form returns RESULT_OK under request code 1, the
 * menu finishes too.
 */
package com.garviria.ejc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.model.subscribeResp
import com.garviria.ejc.network.RetrofitManager

/**
 * 投诉建议: the complaint reasons, each opening the complaint form, and the service phone below.
 */
class FeedbackMenuActivity : BaseActivity() {
    /**
     * The factory is the lazy initializer, so the adapter is built on first use, which is the
     * assignment in onCreate.
     */
    private val adapter by lazy(FeedbackMenuAdapterFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_menu)
        findViewById<View>(R.id.tv_back).setOnClickListener(FeedbackMenuBackClickListener(this))
        val recyclerView = findViewById<RecyclerView>(R.id.rv_feedback_menu)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // On success the adapter's data is replaced by the reasons. On failure the list stays
        // empty and only the network failure is shown.
        RetrofitManager.model.getAllReasons()
                .subscribeResp({ adapter.setNewData(it) }, { onNetFailure(it.message) })
    }

    /** A complaint sent from the form (request code 1) closes the menu too. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 must match the code used when the form is started. Any other code or a
        // cancelled form leaves the menu open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
