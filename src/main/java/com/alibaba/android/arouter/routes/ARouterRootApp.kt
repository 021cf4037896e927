/*
 * Maps each group name, the first segment of a path, to the class that registers that group's
 * routes. ARouter loads a group's routes only when a path in that group is first used.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * The app's route index: each group of routes under the first part of their paths. ARouter finds
 * this class by its name.
 */
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        // ArouterPathVariableUtil.init scans class names, so it still reads a group class that has
        // no line here, but ARouter cannot reach that group through this index. The key fans_group
        // keeps its underscore to match /fans_group/live/{teacherId}.
        routes["communities"] = `ARouter$$Group$$communities`::class.java
        routes["stockdetail"] = `ARouter$$Group$$stockdetail`::class.java
        routes["xxx"] = `ARouter$$Group$$xxx`::class.java
        routes["app"] = `ARouter$$Group$$app`::class.java
        routes["mine"] = `ARouter$$Group$$mine`::class.java
        routes["debug"] = `ARouter$$Group$$debug`::class.java
        routes["verifyphone"] = `ARouter$$Group$$verifyphone`::class.java
        routes["video"] = `ARouter$$Group$$video`::class.java
        routes["fans_group"] = `ARouter$$Group$$fans_group`::class.java
        routes["mainline"] = `ARouter$$Group$$mainline`::class.java
        routes["specialtopic"] = `ARouter$$Group$$specialtopic`::class.java
        routes["aidiagnosisstock"] = `ARouter$$Group$$aidiagnosisstock`::class.java
        routes["editstocks"] = `ARouter$$Group$$editstocks`::class.java
    }
}
