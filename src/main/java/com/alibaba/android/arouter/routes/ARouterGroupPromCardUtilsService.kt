/*
 * Adds one provider entry for PromCardUtilsServiceImpl to the PromCardUtilsService route group.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.utils.PromCardUtilsServiceImpl

class `ARouter$$Group$$PromCardUtilsService` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Key "/PromCardUtilsService/utils" maps to path "/promcardutilsservice/utils"; writing to
        // the same key again would replace this entry.
        map["/PromCardUtilsService/utils"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                PromCardUtilsServiceImpl::class.java,
                "/promcardutilsservice/utils",
                "promcardutilsservice",
                null,
                -1,
                -2147483648
            )
    }
}
