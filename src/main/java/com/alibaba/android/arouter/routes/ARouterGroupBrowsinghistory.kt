/*
 * Registers BrowsingHistoryServiceImpl as the single provider in the browsinghistory route group
 * when the router hands loadInto its map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.records.browsinghistory.BrowsingHistoryServiceImpl

class `ARouter$$Group$$browsinghistory` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Key and path differ only in case, "BrowsingHistoryService" becoming
        // "browsinghistoryservice"; the null params map means no typed parameters are declared for
        // this route.
        map["/browsinghistory/BrowsingHistoryService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                BrowsingHistoryServiceImpl::class.java,
                "/browsinghistory/browsinghistoryservice",
                "browsinghistory",
                null,
                -1,
                -2147483648
            )
    }
}
