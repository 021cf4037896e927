/*
 * Binds RankStock items into list rows for a ranking list, showing name, code and price plus one
 * extra figure in the range view. The public type field is read on every bind and chooses which
 * figure goes in range and its color, while the price color follows the sign of ZDF.
 */
package com.garviria.ejc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.RankStock

/**
 * 排行中的个股数据用
 */
class RankStockViewAdapter(ctx: Context)
    : BaseQuickAdapter<RankStock, BaseViewHolder>(R.layout.item_rank_stock) {

    /* 0.涨幅 1.跌幅 2.换手率 3.成交额*/
    var type: Int = 0
    var ctx: Context = ctx

    override fun convert(helper: BaseViewHolder?, item: RankStock?) {
        helper?.setText(cn.galtaria.bzcj.R.id.name, item?.name)
        helper?.setText(R.id.code, item?.code)
        helper?.setText(R.id.price, item?.price)
        // Price keeps its layout color when ZDF is null or there is no holder.
        if (item?.ZDF != null && helper != null) {
            val color = getColorByZDF(item.ZDF!!)
            helper.setTextColor(R.id.price, color)
        }
        // Types 0 and 1 color range red and green regardless of ZDF's sign; a value outside 0 to 3
        // leaves range as this method found it.
        when(type) {
            0 -> {
                helper?.setText(R.id.range, item?.ZDF)?.setTextColor(R.id.range, ContextCompat.getColor(ctx, R.color.red))
            }
            1 -> {
                helper?.setText(R.id.range, item?.ZDF)?.setTextColor(R.id.range, ContextCompat.getColor(ctx, R.color.green))
            }
            2 -> {
                helper?.setText(R.id.range, item?.HS)?.setTextColor(R.id.range, ContextCompat.getColor(ctx, R.color.black_dark))
            }
            3 -> {
                helper?.setText(R.id.range, item?.CJE)?.setTextColor(R.id.range, ContextCompat.getColor(ctx, R.color.black_dark))
            }
        }
    }

    private fun getColorByZDF(str: String): Int {
        return if (str.contains("+")) {
            ContextCompat.getColor(ctx, R.color.red)
        } else if (str.contains("-")) {
            ContextCompat.getColor(ctx, R.color.green)
        } else {
            ContextCompat.getColor(ctx, R.color.black_dark)
        }
    }



}
