/*
 * Registers CuteResPreviewServiceImpl as the only provider route in the cuteResPreviewService
 * group whenever loadInto receives a non-null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.CuteResPreviewServiceImpl

class `ARouter$$Group$$cuteResPreviewService` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The group name is the whole first segment lowercased, "cuteResPreviewService" to
        // "cuterespreviewservice", and the path keeps the already lowercase tail "service".
        map["/cuteResPreviewService/service"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                CuteResPreviewServiceImpl::class.java,
                "/cuterespreviewservice/service",
                "cuterespreviewservice",
                null,
                -1,
                -2147483648
            )
    }
}
