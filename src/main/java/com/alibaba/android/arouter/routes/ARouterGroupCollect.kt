/*
 * Registers one provider route, CyneLorServiceImpl, in the collect group; loadInto writes it into
 * the map the router passes and does nothing if that map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.collect.impl.CyneLorServiceImpl

/**
 * The group "collect" equals the key's first segment, and only "CyneLorService" is
 * lowercased in the path.
 */
class `ARouter$$Group$$collect` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The entry is stored under the key "/collect/CyneLorService", while the path handed to
        // build is "/collect/collectdiscountservice", so the two strings are not case variants of
        // each other.
        map["/collect/CyneLorService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                CyneLorServiceImpl::class.java,
                "/collect/collectdiscountservice",
                "collect",
                null,
                -1,
                -2147483648
            )
    }
}
