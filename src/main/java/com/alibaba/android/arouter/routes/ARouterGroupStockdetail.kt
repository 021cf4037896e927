/*
 * Registers the stock page route, whose only form carries the stock id in its path and opens
 * StockActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.StockActivity

// The routes under /stockdetail/: the stock page, its stock id a path variable.
class `ARouter$$Group$$stockdetail` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // There is no bare /stockdetail/ route, so /stockdetail/600000 matches only as this key
        // once forUri rewrites it with stockID=600000.
        atlas["/stockdetail/{stockID}"] = RouteMeta.build(RouteType.ACTIVITY, StockActivity::class.java,
                "/stockdetail/{stockID}", "stockdetail", hashMapOf("stockID" to TypeKind.STRING.ordinal), -1, Int.MIN_VALUE)
    }
}
