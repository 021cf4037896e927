/*
 * Fills the app group with eight activity routes, none with declared extras, all passing -1 and
 * Int.MIN_VALUE as the priority and extra values RouteMeta.build takes. Any path under /app/
 * resolves here because the root index maps the group app to this class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.CommentActivity
import com.garviria.ejc.ui.activity.ImagePagerActivity
import com.garviria.ejc.ui.activity.LoginActivity
import com.garviria.ejc.ui.activity.LoginByPhoneActivity
import com.garviria.ejc.ui.activity.RankSectorListActivity
import com.garviria.ejc.ui.activity.RankStockListActivity
import com.garviria.ejc.ui.activity.SectorActivity
import com.garviria.ejc.ui.activity.StockSearchActivity

// The routes under /app/.
class `ARouter$$Group$$app` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The map key and the meta's path are the same string, and lookup is by that key, so
        // changing a route means changing both together.
        atlas["/app/login"] = RouteMeta.build(RouteType.ACTIVITY, LoginActivity::class.java, "/app/login", "app", null, -1, Int.MIN_VALUE)
        atlas["/app/login_by_phone"] = RouteMeta.build(RouteType.ACTIVITY, LoginByPhoneActivity::class.java, "/app/login_by_phone", "app", null, -1, Int.MIN_VALUE)
        atlas["/app/comment"] = RouteMeta.build(RouteType.ACTIVITY, CommentActivity::class.java, "/app/comment", "app", null, -1, Int.MIN_VALUE)
        // The paths mix hyphens and camel case (image-pager, rankStockList), and a lookup needs
        // the exact string.
        atlas["/app/image-pager"] = RouteMeta.build(RouteType.ACTIVITY, ImagePagerActivity::class.java, "/app/image-pager", "app", null, -1, Int.MIN_VALUE)
        atlas["/app/stock-search"] = RouteMeta.build(RouteType.ACTIVITY, StockSearchActivity::class.java, "/app/stock-search", "app", null, -1, Int.MIN_VALUE)
        atlas["/app/rankStockList"] = RouteMeta.build(RouteType.ACTIVITY, RankStockListActivity::class.java, "/app/rankStockList", "app", null, -1, Int.MIN_VALUE)
        atlas["/app/rankSectorList"] = RouteMeta.build(RouteType.ACTIVITY, RankSectorListActivity::class.java, "/app/rankSectorList", "app", null, -1, Int.MIN_VALUE)
        atlas["/app/sector"] = RouteMeta.build(RouteType.ACTIVITY, SectorActivity::class.java, "/app/sector", "app", null, -1, Int.MIN_VALUE)
    }
}
