package com.garviria.ejc.model.bean

/**
 * @ describe FavorStocksChangedEvent
 */
class FavorStocksChangedEvent
