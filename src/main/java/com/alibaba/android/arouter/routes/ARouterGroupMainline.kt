/*
 * Registers the mainline group's one route, /mainline/detail, opening MainLineDetailActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.MainLineDetailActivity

// The routes under /mainline/: a main line's report (extras id and reportId).
class `ARouter$$Group$$mainline` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // id and reportId are declared long extras. The path holds no variable, so both can only
        // arrive as query parameters.
        atlas["/mainline/detail"] = RouteMeta.build(RouteType.ACTIVITY, MainLineDetailActivity::class.java,
                "/mainline/detail", "mainline", hashMapOf("id" to TypeKind.LONG.ordinal, "reportId" to TypeKind.LONG.ordinal), -1, Int.MIN_VALUE)
    }
}
