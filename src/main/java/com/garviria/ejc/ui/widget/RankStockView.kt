/*
 * Shows a collapsible list of ranked stocks whose title, read from a layout attribute, picks the
 * column label and the adapter type. A title click switches between open() and close(). Those two
 * swap the arrow icon and show or hide the header and the list together, and isOpen records which
 * state is showing. The more button and each row start ARouter navigation, and setData swaps in
 * the rows the adapter holds.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.dx168.ktx.view.gone
import com.dx168.ktx.view.show
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.RankStock
import com.garviria.ejc.ui.adapter.RankStockViewAdapter
import kotlinx.android.synthetic.main.view_rank_stock.view.*

class RankStockView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val adapter by lazy { RankStockViewAdapter(context) }
    // Starts true, so the first title click calls close(); only open() and close() change it.
    private var isOpen: Boolean = true
    init {
        LinearLayout.inflate(context, R.layout.view_rank_stock, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankStockView)
        // Only the rankTitle attribute is read as the title; the
        // array must be recycled once read.
        title.text = typedArray.getString(R.styleable.RankStockView_rankTitle)
        typedArray.recycle()
        // Each of the four recognized titles sets the column label and adapter.type to 0, 1, 2 or
        // 3; any other title, including a missing attribute, matches no branch and leaves both
        // untouched.
        when (title.text) {
            "涨幅榜" -> {
                sub_title.text = "涨幅"
                adapter.type = 0
            }
            "跌幅榜" -> {
                sub_title.text = "跌幅"
                adapter.type = 1
            }
            "换手率" -> {
                sub_title.text = "换手率"
                adapter.type = 2
            }
            "成交额" -> {
                sub_title.text = "成交额"
                adapter.type = 3
            }
        }

        title.setOnClickListener {
            if (isOpen) {
                close()
            } else {
                open()
            }
        }

        more.setOnClickListener {
            // Opens the full ranking route and passes the current title text under the "title"
            // key.
            ARouter.getInstance().build("/app/rankStockList")
                    .withCharSequence("title", title.text)
                    .navigation()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, itemSize = 1f, colorId = R.color.light_gray))
        recyclerView.adapter = adapter
        // The row index is looked up in adapter.data at click time, so it uses the latest setData
        // list; the code goes into the detail path and the name into the stock_name extra.
        adapter.setOnItemClickListener { _, _, i ->
            ARouter.getInstance().build(Uri.parse("/stockdetail/${adapter.data[i].code}"))
                    .withString("stock_name", adapter.data[i].name)
                    .navigation()
        }
    }

    fun open() {
        isOpen = true
        title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_red), null, null, null)
        header.show()
        recyclerView.show()
    }

    fun close() {
        isOpen = false
        title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_red), null, null, null)
        header.gone()
        recyclerView.gone()
    }

    fun setData(stockList: List<RankStock>) {
        // Replaces the rows instead of appending them; the open or closed state is left as it was.
        adapter.setNewData(stockList)
    }
}
