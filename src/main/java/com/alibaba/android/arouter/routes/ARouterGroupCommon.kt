/*
 * Adds the common group's single route, a provider entry mapping "/common/CommonUiService" to
 * CommonUiServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.CommonUiServiceImpl

class `ARouter$$Group$$common` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Priority -1 and extra Int.MIN_VALUE are passed here, as in each entry of these route
        // groups, and the path is the key lowercased.
        map["/common/CommonUiService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                CommonUiServiceImpl::class.java,
                "/common/commonuiservice",
                "common",
                null,
                -1,
                -2147483648
            )
    }
}
