/*
 * Adds one provider route, DomesticServiceImpl, to the domestic group whenever the router supplies
 * a non-null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.service.DomesticServiceImpl

class `ARouter$$Group$$domestic` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The path is the key lowercased, "/domestic/DomesticService" to
        // "/domestic/domesticservice", and the group is its first segment.
        map["/domestic/DomesticService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                DomesticServiceImpl::class.java,
                "/domestic/domesticservice",
                "domestic",
                null,
                -1,
                -2147483648
            )
    }
}
