/*
 * A LinearLayout section that inflates a title, a "more" icon and a three-column grid of sectors
 * fed by setData. The title comes from the rankTitle XML attribute and is also passed as "title"
 * when the more icon opens the /app/rankSectorList route. Tapping a grid cell opens /app/sector
 * with that item's code and name, read from the adapter's current list by position. setData
 * replaces that list, so item clicks always index the latest data.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.RankSector
import com.garviria.ejc.ui.adapter.RankSectorViewAdapter

class RankSectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Created on first access, which is the adapter assignment inside init.
     */
    private val adapter: RankSectorViewAdapter by lazy { RankSectorViewAdapter(context) }

    init {
        LinearLayout.inflate(context, R.layout.view_rank_sector, this)
        // The title comes from the rankTitle attribute; the array is
        // recycled right after, so it must be read before that.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RankSectorView)
        findViewById<TextView>(R.id.title).text = array.getString(R.styleable.RankSectorView_rankTitle)
        array.recycle()
        findViewById<ImageView>(R.id.more).setOnClickListener {
            // The title is read from the TextView at click time, so the passed text is whatever
            // the view shows then.
            ARouter.getInstance().build("/app/rankSectorList")
                    .withString("title", findViewById<TextView>(R.id.title).text.toString())
                    .navigation()
        }
        // Three cells per row; items fill left to right.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                DividerItemDecoration(context, itemSize = 1f, colorId = R.color.light_gray))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The sector's code and name are sent as "bkid" and "bkname".
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance()
                    .build(Uri.parse("/app/sector"))
                    .withString("bkid", adapter.data[position].code)
                    .withString("bkname", adapter.data[position].name)
                    .navigation()
        }
    }

    fun setData(rankSectorList: MutableList<RankSector>) {
        // Replaces the whole list rather than appending; the item click handler reads positions
        // from this list.
        adapter.setNewData(rankSectorList)
    }

}
