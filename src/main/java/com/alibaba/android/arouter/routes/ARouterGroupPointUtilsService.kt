/*
 * Registers PointUtilsServiceIml as the single provider route in the PointUtilsService group.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.mine.utils.PointUtilsServiceIml

class `ARouter$$Group$$PointUtilsService` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The group argument is "pointutilsservice", the first key segment lowercased, and the
        // path "/pointutilsservice/utils" lowercases the whole key.
        map["/PointUtilsService/utils"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                PointUtilsServiceIml::class.java,
                "/pointutilsservice/utils",
                "pointutilsservice",
                null,
                -1,
                -2147483648
            )
    }
}
