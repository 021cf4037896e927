/*
 * Turns debug info and environment switches into label-to-action pairs for one list. Two info
 * entries with no action come first, then one switch action for each of three environments. The
 * ordered entries go to DebugToolAdapter. DebugToolItemClickListener is given that adapter, whose
 * data holds each entry's Runnable.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dx168.ktx.app.showLongToast
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.utils.ConfigCenter
import com.igexin.sdk.PushManager

/**
 * 调试工具 (debug mode only): the environment in use and the push client id, and the switch to
 * another environment of ConfigCenter, which the next start uses.
 */
class DebugToolActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_tool)
        findViewById<View>(R.id.tv_back).setOnClickListener(DebugToolBackClickListener(this))
        // linkedMapOf keeps insertion order, so the two info lines stay on top. A null value marks
        // an entry that has nothing to run.
        val items = linkedMapOf<String, Runnable?>(
                "当前环境：${ConfigCenter.currentEnv}" to null,
                "个推 ClientId：${PushManager.getInstance().getClientid(this)}" to null)
        for (env in listOf(ConfigCenter.ENV_PRODUCT, ConfigCenter.ENV_QA, ConfigCenter.ENV_FE)) {
            // Each Runnable captures its own env from the loop. The toast tells the user the
            // switch only applies after a restart.
            items["切换到 $env 环境"] = Runnable {
                ConfigCenter.switchEnv(env)
                showLongToast("已切换到 $env 环境，重启后生效")
            }
        }
        val adapter = DebugToolAdapter(R.layout.item_debug_tool)
        // entries.toList() copies the map's pairs, in order, into the list the adapter shows.
        adapter.setNewData(items.entries.toList())
        adapter.onItemChildClickListener = DebugToolItemClickListener(adapter)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_debug_tool)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }
}
