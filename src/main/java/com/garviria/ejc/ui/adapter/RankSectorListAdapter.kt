/*
 * Feeds an ExcelPanel table of sector rankings: String column headers along the top, one
 * RankSector per row in the fixed left column, and String cells in the grid. Each create method
 * inflates its own layout and wraps it in a holder, and each bind method reads data back through
 * getTopItem, getLeftItem or getMajorItem. Tapping a left cell routes to the sector page with that
 * row's code and name. In the grid, the sign of the change value in column 0 colours columns 0 and
 * 3, and column 2 holds an "a/b" string whose two parts are coloured red and green.
 */
package com.garviria.ejc.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.RankSector

class RankSectorListAdapter(private val ctx: Context) : BaseExcelPanelAdapter<String, RankSector, String>(ctx) {

    override fun onCreateTopViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_rank_list_top, parent, false)
        return TopHolder(view)
    }

    override fun onBindTopViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The safe cast skips binding when the holder is not a TopHolder, instead of throwing.
        val topItem = getTopItem(position)
        (holder as? TopHolder)?.category?.text = topItem
    }

    override fun onCreateLeftViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_rank_list_left, parent, false)
        return LeftHolder(view)
    }

    override fun onBindLeftViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val leftItem = getLeftItem(position)
        (holder as? LeftHolder)?.name?.text = leftItem.name
        (holder as? LeftHolder)?.code?.text = leftItem.code
        (holder as? LeftHolder)?.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ARouter.getInstance().build(Uri.parse("/app/sector"))
                        .withString("bkid", leftItem.code)
                        .withString("bkname", leftItem.name)
                        .navigation()
            }

        })
    }

    override fun onCreateCellViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_rank_list_cell, parent, false)
        return CellHolder(view)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindCellViewHolder(holder: RecyclerView.ViewHolder?, verticalPosition: Int, horizontalPosition: Int) {
        // The change value in column 0 of the row decides the colour, whichever column is being
        // bound.
        val zdf = getMajorItem(verticalPosition, 0)
        val color = getColorByZDF(zdf as String)

        val cell = getMajorItem(verticalPosition, horizontalPosition)
        (holder as? CellHolder)?.data?.text = cell

        // Only columns 0 and 3 are coloured by the change sign; other cells get the layout's colour
        // back, since the holder may have shown column 0 or 3 before.
        (holder as? CellHolder)?.data?.setTextColor(if (horizontalPosition == 0 || horizontalPosition == 3) color else ContextCompat.getColor(ctx, R.color.black_dark))
        // For column 2, the plain text set above is replaced by the red/green spans from
        // getTextByZDJS.
        if (horizontalPosition == 2) (holder as? CellHolder)?.data?.text = getTextByZDJS(cell)
    }

    override fun onCreateTopLeftView(): View {
        return LayoutInflater.from(ctx).inflate(R.layout.item_rank_list_first, null)
    }


    class CellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var data: TextView? = null

        init {
            // The safe cast leaves the field null when the view is missing or is not a TextView,
            // which is why every bind reaches it through ?.
            data = itemView.findViewById(R.id.data) as? TextView
        }
    }

    class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var category: TextView? = null

        init {
            category = itemView.findViewById(R.id.category) as? TextView
        }
    }

    class LeftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView? = null
        var code: TextView? = null

        init {
            name = itemView.findViewById(cn.galtaria.bzcj.R.id.name) as? TextView
            code = itemView.findViewById(R.id.code) as? TextView
        }
    }


    /**
     * A "+" anywhere gives red, otherwise a "-" gives green, otherwise dark. So "+1.2%" is red,
     * "-0.5%" is green and "0.00%" is dark, and a string holding both signs counts as red.
     */
    private fun getColorByZDF(str: String): Int {
        if (str.contains("+")) {
            return ContextCompat.getColor(ctx, R.color.red)
        } else if (str.contains("-")) {
            return ContextCompat.getColor(ctx, R.color.green)
        } else {
            return ContextCompat.getColor(ctx, R.color.black_dark)
        }
    }

    private fun getTextByZDJS(str: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(str)
        // Colours only a value with exactly one "/" that neither starts nor ends the text. For
        // "12/8" the split gives ["12","8"], so indices 0 to 2 turn red and 3 to 4 turn green.
        // "12/", "/8", "1/2/3" and text without a slash come back uncoloured.
        if (!str.startsWith("/") && !str.endsWith("/") && str.split("/").size == 2) {
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.red)), 0, str.split("/")[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.green)), str.split("/")[0].length + 1, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return builder
    }

}
