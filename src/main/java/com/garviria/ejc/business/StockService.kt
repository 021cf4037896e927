/*
 * Holds an in-memory copy of the favourites for membership checks and sends add, remove and
 * pin-to-top requests through RetrofitManager.model. The write calls never edit the local list.
 * Each posts a FavorStocksChangedEvent from its subscribeBy callback, and the list changes only
 * through setFavorStocks.
 */
package com.garviria.ejc.business

import com.garviria.ejc.bean.stock.FavorStock
import com.garviria.ejc.model.bean.FavorStocksChangedEvent
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import org.greenrobot.eventbus.EventBus

/**
 * The favourites: the list last loaded, and the changes sent to the server, after each of which the
 * screens that show the favourites load them again.
 */
object StockService {

    val favorStocks = arrayListOf<FavorStock>()

    /**
     * Replaces the contents in place, so holders of the list reference see the update. A null
     * argument just empties it.
     */
    fun setFavorStocks(favorStocks: List<FavorStock>?) {
        StockService.favorStocks.clear()
        if (favorStocks != null) {
            StockService.favorStocks.addAll(favorStocks)
        }
    }

    /**
     * Linear scan by id that returns false while nothing is loaded.
     */
    fun isFavorStock(id: String) = favorStocks.any { it.id == id }

    fun addFavorStock(id: String) {
        RetrofitManager.model.addFavorStock(id).subscribeBy { EventBus.getDefault().post(FavorStocksChangedEvent()) }
    }

    fun removeFavorStock(id: String) {
        removeFavorStock(listOf(id))
    }

    fun removeFavorStock(ids: List<String>) {
        RetrofitManager.model.removeFavorStock(ids).subscribeBy { EventBus.getDefault().post(FavorStocksChangedEvent()) }
    }

    fun addStockTop(id: String) {
        RetrofitManager.model.addStockTop(id).subscribeBy { EventBus.getDefault().post(FavorStocksChangedEvent()) }
    }

    fun removeStockTop(id: String) {
        RetrofitManager.model.removeStockTop(id).subscribeBy { EventBus.getDefault().post(FavorStocksChangedEvent()) }
    }
}
