/*
 * Edits the favourite stocks in a StockEditAdapter list. onCreate reads the serialized
 * favor_stocks extra, fills the adapter and wires the select-all box and the delete button. The
 * adapter reports selection counts through its listener. showSelected turns each (total, current)
 * pair into the select-all check, the delete button's enabled state and its label.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.stock.FavorStock
import com.garviria.ejc.ui.adapter.StockEditAdapter
import com.garviria.ejc.ui.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_stock_edit.*
import kotlinx.android.synthetic.main.view_market_title.*

/**
 * 编辑自选: the favourites handed over as "favor_stocks", to select, pin to the top and delete.
 */
class StockEditActivity : BaseActivity() {

    private val adapter = StockEditAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_edit)
        tv_title.setText(R.string.market_edit_title)
        tv_back.setOnClickListener { finish() }
        @Suppress("UNCHECKED_CAST")
        val stocks = intent.getSerializableExtra("favor_stocks") as? List<FavorStock> ?: emptyList()
        // A copy: the favourites screen refills its own list when the server has taken a change.
        adapter.setNewData(ArrayList(stocks))
        adapter.setOnSelectChangeListener(object : StockEditAdapter.OnSelectChangeListener {
            override fun onSelectChange(total: Int, current: Int) = showSelected(total, current)
        })
        cb_all.setOnClickListener {
            if (cb_all.isChecked) adapter.selectAll() else adapter.cancelAll()
            // The count comes from the box's own state: checking all of 5 rows gives (5, 5), and
            // unchecking gives (5, 0).
            showSelected(adapter.data.size, if (cb_all.isChecked) adapter.data.size else 0)
        }
        tv_delete.setOnClickListener { adapter.delete() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this))
        recyclerView.adapter = adapter
    }

    private fun showSelected(total: Int, current: Int) {
        // total > 0 keeps the box unchecked for an empty list, where 0 == 0 would otherwise tick
        // it.
        cb_all.isChecked = total > 0 && current == total
        tv_delete.isEnabled = current > 0
        // With 3 selected, the button is enabled and shows the counted label with 3. With 0, it is
        // disabled and shows the plain label.
        tv_delete.text = if (current > 0) getString(R.string.market_delete_count, current) else getString(R.string.market_delete)
    }
}
