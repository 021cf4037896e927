/*
 * Tells ARouter which provider answers each framework service, keyed by the service interface's
 * class name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.garviria.ejc.utils.PathReplaceServiceImpl

// The app's providers by the service they serve: PathReplaceServiceImpl rewrites each path and
// takes the lost routes.
class `ARouter$$Providers$$app` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers[PathReplaceService::class.java.name] = RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl::class.java, "/xxx/xxx", "xxx", null, -1, Int.MIN_VALUE)
        // Both keys share PathReplaceServiceImpl, the path /xxx/xxx and the group xxx, matching
        // the xxx group's entry, so the one class rewrites paths and also takes routes that are
        // not found.
        providers[DegradeService::class.java.name] = RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl::class.java, "/xxx/xxx", "xxx", null, -1, Int.MIN_VALUE)
    }
}
