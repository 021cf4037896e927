/*
 * Registers the communities group's one route, an article page whose subject id is a path
 * variable, opening CommunityArticleActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garviria.ejc.ui.activity.CommunityArticleActivity

// The routes under /communities/: the article page, its id a path variable.
class `ARouter$$Group$$communities` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // subjectId is a string extra: /communities/article/88 reaches this key as
        // /communities/article/{subjectId}?subjectId=88 after forUri.
        atlas["/communities/article/{subjectId}"] = RouteMeta.build(RouteType.ACTIVITY, CommunityArticleActivity::class.java,
                "/communities/article/{subjectId}", "communities", hashMapOf("subjectId" to TypeKind.STRING.ordinal), -1, Int.MIN_VALUE)
    }
}
