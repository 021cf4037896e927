package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.FansLiveActivity

// The routes under /fans_group/: the fan group's live room, the teacher's id a path variable.
class `ARouter$$Group$$fans_group` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // "/fans_group/live/88" reaches this route through forUri, with teacherId=88 as a String
        // extra. The group name must equal the first path part.
        atlas["/fans_group/live/{teacherId}"] = RouteMeta.build(RouteType.ACTIVITY, FansLiveActivity::class.java,
                "/fans_group/live/{teacherId}", "fans_group", hashMapOf("teacherId" to TypeKind.STRING.ordinal), -1, Int.MIN_VALUE)
    }
}
