/*
 * Registers /debug/tool, the one route of the debug group, which opens DebugToolActivity with no
 * declared extras; the root index maps the group debug to this class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.DebugToolActivity

// The routes under /debug/.
class `ARouter$$Group$$debug` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/debug/tool"] = RouteMeta.build(RouteType.ACTIVITY, DebugToolActivity::class.java, "/debug/tool", "debug", null, -1, Int.MIN_VALUE)
    }
}
