/*
 * Binds each RankSector into item_rank_sector, showing the sector's name and change along with the
 * name and change of its top stock. Both change texts are coloured by the same sign rule: red when
 * they contain "+", else green when they contain "-", else gray. A null value gets no colour call
 * at all. The stored context is used only to resolve these colour resources.
 */
package com.garviria.ejc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.stock.RankSector

class RankSectorViewAdapter(ctx:Context) : BaseQuickAdapter<RankSector, BaseViewHolder>(R.layout.item_rank_sector) {

    var ctx : Context

    init {
        this.ctx = ctx
    }

    override fun setNewData(data: MutableList<RankSector>?) {
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder?, item: RankSector?) {
        helper?.setText(cn.galtaria.bzcj.R.id.name,item?.name)
        helper?.setText(R.id.change,item?.ZDF)
        when{
            // "+" is tested before "-", so "+1.2%" is red, "-0.5%" is green and "0.00%" is gray.
            item?.ZDF?.contains("+") == true ->{
                helper?.setTextColor(R.id.change,ContextCompat.getColor(ctx,R.color.red))
            }
            item?.ZDF?.contains("-") == true ->{
                helper?.setTextColor(R.id.change,ContextCompat.getColor(ctx,R.color.green))
            }
            item?.ZDF != null ->{
                helper?.setTextColor(R.id.change,ContextCompat.getColor(ctx,R.color.gray))
            }
        } 
        helper?.setText(R.id.stock_name,item?.topName)
        helper?.setText(R.id.stock_change,item?.topZDF)
        when{
            // The top stock's change follows the same order as the sector change above, so both
            // texts colour alike for equal values.
            item?.topZDF?.contains("+") == true ->{
                helper?.setTextColor(R.id.stock_change,ContextCompat.getColor(ctx,R.color.red))
            }
            item?.topZDF?.contains("-") == true ->{
                helper?.setTextColor(R.id.stock_change,ContextCompat.getColor(ctx,R.color.green))
            }
            item?.topZDF != null ->{
                helper?.setTextColor(R.id.stock_change,ContextCompat.getColor(ctx,R.color.gray))
            }
        }
    }
}
