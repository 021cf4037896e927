/*
 * Registers PathReplaceServiceImpl as a provider at /xxx/xxx. The provider index points both
 * PathReplaceService and DegradeService at this same path, so one class answers both.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.utils.PathReplaceServiceImpl

// The routes under /xxx/: PathReplaceServiceImpl's.
class `ARouter$$Group$$xxx` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/xxx/xxx"] = RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl::class.java, "/xxx/xxx", "xxx", null, -1, Int.MIN_VALUE)
    }
}
