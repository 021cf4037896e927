/*
 * Feeds a scrollable ranking table built on BaseExcelPanelAdapter: top header cells show String
 * column titles, the frozen left column shows each RankStock's name and code, and body cells show
 * String values addressed by row and column. Each body row is tinted by the sign found in its
 * column 1 text, and tapping a left cell opens a stock detail route through ARouter. The three
 * holder classes look up their TextViews once, so binding only assigns text and color.
 */
package com.garviria.ejc.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.RankStock

class RankStockListAdapter(private val ctx: Context)
    : BaseExcelPanelAdapter<String, RankStock, String>(ctx) {

    override fun onCreateTopViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent?.context).inflate(R.layout.item_rank_list_top, parent, false)
        return TopHolder(view)
    }

    /**
     * A holder of any other type is skipped by the safe cast instead of throwing.
     */
    override fun onBindTopViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = getTopItem(position)
        (holder as? TopHolder)?.category?.text = item
    }

    override fun onCreateLeftViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent?.context).inflate(R.layout.item_rank_list_left, parent, false)
        return LeftHolder(view)
    }

    override fun onBindLeftViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = getLeftItem(position)
        (holder as? LeftHolder)?.name?.text = item.name
        (holder as? LeftHolder)?.code?.text = item.code
        (holder as? LeftHolder)?.itemView?.setOnClickListener {
            // The route path ends with the stock code and the name travels as the stock_name
            // string extra; the listener is replaced on each bind, so a recycled row navigates to
            // the stock it currently shows.
            ARouter.getInstance().build(Uri.parse("/stockdetail/" + item.code)).withString("stock_name", item.name).navigation()
        }
    }

    override fun onCreateCellViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent?.context).inflate(R.layout.item_rank_list_cell, parent, false)
        return CellHolder(view)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindCellViewHolder(holder: RecyclerView.ViewHolder?, verticalPosition: Int, horizontalPosition: Int) {
        // column 1 holds the change percentage that decides the row color
        val color = getColorByZDF(getMajorItem(verticalPosition, 1) as String)
        val item = getMajorItem(verticalPosition, horizontalPosition)
        (holder as? CellHolder)?.data?.text = item
        // Only the first three columns take the sign color, so a row whose column 1 reads "-0.80%"
        // shows those three cells in green while later columns are not recolored here.
        if (horizontalPosition == 0 || horizontalPosition == 1 || horizontalPosition == 2) {
            (holder as? CellHolder)?.data?.setTextColor(color)
        }
    }

    override fun onCreateTopLeftView(): View {
        return LayoutInflater.from(ctx).inflate(R.layout.item_rank_list_first, null)
    }

    /**
     * Checks "+" before "-", so "+1.2%" gives red, "-0.5%" gives green, and text with neither
     * sign, such as "0.00%", gives black_dark.
     */
    private fun getColorByZDF(str: String) : Int {
        return if (str.contains("+")) {
            ContextCompat.getColor(ctx, R.color.red)
        } else if (str.contains("-")) {
            ContextCompat.getColor(ctx, R.color.green)
        } else {
            ContextCompat.getColor(ctx, R.color.black_dark)
        }
    }

    class CellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var data: TextView? = itemView.findViewById<View>(R.id.data) as? TextView
    }
    class LeftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView? = itemView.findViewById<View>(cn.galtaria.bzcj.R.id.name) as? TextView
        var code: TextView? = itemView.findViewById<View>(R.id.code) as? TextView
    }
    class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var category: TextView? = itemView.findViewById<View>(R.id.category) as? TextView
    }
}
