/*
 * Registers /specialtopic/, the one route of the specialtopic group, opening IntroDetailActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.IntroDetailActivity

// The routes under /specialtopic/: the intro page of a course or a teacher.
class `ARouter$$Group$$specialtopic` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // type, id and name are string extras and lessonId is a long one; all of them come from
        // the query, since the path holds no variable.
        atlas["/specialtopic/"] = RouteMeta.build(RouteType.ACTIVITY, IntroDetailActivity::class.java, "/specialtopic/", "specialtopic",
                hashMapOf("type" to TypeKind.STRING.ordinal, "id" to TypeKind.STRING.ordinal, "name" to TypeKind.STRING.ordinal,
                        "lessonId" to TypeKind.LONG.ordinal), -1, Int.MIN_VALUE)
    }
}
