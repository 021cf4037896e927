/*
 * Registers the video group's replay route, with two path variables, opening PreVideoActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.PreVideoActivity

// The routes under /video/: a lesson's replay, its course and lesson ids path variables.
class `ARouter$$Group$$video` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Both ids are long extras: forUri turns /video/12/34 into this key with
        // courseId=12&lessonId=34, in path order.
        atlas["/video/{courseId}/{lessonId}"] = RouteMeta.build(RouteType.ACTIVITY, PreVideoActivity::class.java,
                "/video/{courseId}/{lessonId}", "video", hashMapOf("courseId" to TypeKind.LONG.ordinal, "lessonId" to TypeKind.LONG.ordinal), -1, Int.MIN_VALUE)
    }
}
