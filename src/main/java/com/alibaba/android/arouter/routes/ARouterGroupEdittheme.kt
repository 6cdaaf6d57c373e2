/*
 * Fills the map with the two provider routes of the edittheme group, EditThemeHistoryApplyService
 * under one key and EditThemeServiceImpl under another.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.themeEditer.apply.EditThemeHistoryApplyService
import com.evmerel.theme.themeEditer.EditThemeServiceImpl

class `ARouter$$Group$$edittheme` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The destination class passed to build is EditThemeHistoryApplyService itself, and its
        // path is the key lowercased, "/edittheme/editthemehistoryapplyservice".
        map["/edittheme/editThemeHistoryApplyService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                EditThemeHistoryApplyService::class.java,
                "/edittheme/editthemehistoryapplyservice",
                "edittheme",
                null,
                -1,
                -2147483648
            )
        // A distinct key from the entry above, so both stay in the map; its path matches the key
        // exactly because it has no capitals.
        map["/edittheme/service"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                EditThemeServiceImpl::class.java,
                "/edittheme/service",
                "edittheme",
                null,
                -1,
                -2147483648
            )
    }
}
