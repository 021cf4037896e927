/*
 * Registers the four routes of the mine group: service reminders, the complaint menu, complaint
 * detail and about. None of them declares extras, and all share the group name mine, which the
 * root index uses to find this class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.AboutUsActivity
import com.garviria.ejc.ui.activity.FeedbackActivity
import com.garviria.ejc.ui.activity.FeedbackMenuActivity
import com.garviria.ejc.ui.activity.ServiceRemindActivity

// The routes under /mine/: the profile tab's screens.
class `ARouter$$Group$$mine` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/mine/service-remind"] = RouteMeta.build(RouteType.ACTIVITY, ServiceRemindActivity::class.java, "/mine/service-remind", "mine", null, -1, Int.MIN_VALUE)
        // Path and class names differ here: complaint-menu opens FeedbackMenuActivity and
        // complaint-detail opens FeedbackActivity.
        atlas["/mine/complaint-menu"] = RouteMeta.build(RouteType.ACTIVITY, FeedbackMenuActivity::class.java, "/mine/complaint-menu", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/complaint-detail"] = RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity::class.java, "/mine/complaint-detail", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/about"] = RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity::class.java, "/mine/about", "mine", null, -1, Int.MIN_VALUE)
    }
}
