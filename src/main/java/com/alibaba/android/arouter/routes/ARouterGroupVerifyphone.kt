/*
 * Registers /verifyphone/, opening VerifyPhoneActivity with no declared extras; the trailing slash
 * belongs to the key, and the root index maps the group verifyphone here.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.VerifyPhoneActivity

// The routes under /verifyphone/.
class `ARouter$$Group$$verifyphone` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/verifyphone/"] = RouteMeta.build(RouteType.ACTIVITY, VerifyPhoneActivity::class.java, "/verifyphone/", "verifyphone", null, -1, Int.MIN_VALUE)
    }
}
