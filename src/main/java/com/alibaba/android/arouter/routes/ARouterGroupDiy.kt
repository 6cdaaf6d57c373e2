/*
 * Registers the diy group's two providers, DiyUtilsServiceImpl and DiyServiceImpl, in the map
 * passed to loadInto; both carry group "diy".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.diy.DiyServiceImpl
import com.evmerel.theme.diy.utils.impl.DiyUtilsServiceImpl

class `ARouter$$Group$$diy` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            // Returning on a null map skips both registrations together.
            return
        }
        map["/diy/DiyUtilsService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                DiyUtilsServiceImpl::class.java,
                "/diy/diyutilsservice",
                "diy",
                null,
                -1,
                -2147483648
            )
        // Writes a separate key, so this entry does not replace the DiyUtilsService one; its path
        // equals the key because "/diy/service" has no capitals.
        map["/diy/service"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                DiyServiceImpl::class.java,
                "/diy/service",
                "diy",
                null,
                -1,
                -2147483648
            )
    }
}
