/*
 * Registers /editstocks/ for StockEditActivity. The trailing slash is part of the key, so a lookup
 * by exact string needs it: /editstocks finds no route here.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.StockEditActivity

// The routes under /editstocks/.
class `ARouter$$Group$$editstocks` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/editstocks/"] = RouteMeta.build(RouteType.ACTIVITY, StockEditActivity::class.java, "/editstocks/", "editstocks", null, -1, Int.MIN_VALUE)
    }
}
