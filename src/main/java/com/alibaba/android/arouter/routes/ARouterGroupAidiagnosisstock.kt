/*
 * Registers both diagnosis routes of the aidiagnosisstock group, each opening
 * DiagnosisDetailActivity: the bare path and the one carrying a stock id.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.DiagnosisDetailActivity

// The routes under /aidiagnosisstock/: the AI diagnosis, of one stock when its id is a path variable.
class `ARouter$$Group$$aidiagnosisstock` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/aidiagnosisstock/"] = RouteMeta.build(RouteType.ACTIVITY, DiagnosisDetailActivity::class.java,
                "/aidiagnosisstock/", "aidiagnosisstock", null, -1, Int.MIN_VALUE)
        // The "{" in this path puts the route in ArouterPathVariableUtil's list; stockID is
        // declared a string extra and is filled from the query parameter that forUri appends.
        atlas["/aidiagnosisstock/{stockID}"] = RouteMeta.build(RouteType.ACTIVITY, DiagnosisDetailActivity::class.java,
                "/aidiagnosisstock/{stockID}", "aidiagnosisstock", hashMapOf("stockID" to TypeKind.STRING.ordinal), -1, Int.MIN_VALUE)
    }
}
