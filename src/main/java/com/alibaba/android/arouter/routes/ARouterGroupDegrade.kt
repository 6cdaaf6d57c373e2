/*
 * Puts one provider route, DegradeServiceImpl, into the degrade group of the router's map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.arouter.DegradeServiceImpl

class `ARouter$$Group$$degrade` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // This key is already all lowercase, so the map key and the path passed to build are the
        // same string, "/degrade/external".
        map["/degrade/external"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                DegradeServiceImpl::class.java,
                "/degrade/external",
                "degrade",
                null,
                -1,
                -2147483648
            )
    }
}
