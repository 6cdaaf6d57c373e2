/*
 * Registers ThemeSearchUtilsServiceIml as the only provider in the ThemeSearchUtilsService group
 * when the router passes loadInto a non-null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.mine.utils.ThemeSearchUtilsServiceIml

class `ARouter$$Group$$ThemeSearchUtilsService` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Path and group are lowercased forms of the key and its first segment,
        // "ThemeSearchUtilsService" becoming "themesearchutilsservice".
        map["/ThemeSearchUtilsService/utils"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                ThemeSearchUtilsServiceIml::class.java,
                "/themesearchutilsservice/utils",
                "themesearchutilsservice",
                null,
                -1,
                -2147483648
            )
    }
}
