/*
 * Registers the external group's two providers, ExternalServiceImpl at "/external/service" and
 * UpgradeServiceImpl at "/external/upgrade", in the router's map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.external.ExternalServiceImpl
import com.evmerel.theme.upgrade.UpgradeServiceImpl

class `ARouter$$Group$$external` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Both keys here are all lowercase, so each map key is identical to the path passed to
        // build.
        map["/external/service"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                ExternalServiceImpl::class.java,
                "/external/service",
                "external",
                null,
                -1,
                -2147483648
            )
        // The upgrade route shares group "external" and is written after the service route under
        // its own key, so neither overwrites the other.
        map["/external/upgrade"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                UpgradeServiceImpl::class.java,
                "/external/upgrade",
                "external",
                null,
                -1,
                -2147483648
            )
    }
}
