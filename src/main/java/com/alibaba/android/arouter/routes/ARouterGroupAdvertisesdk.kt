/*
 * Supplies the advertisesdk route group: loadInto adds a single provider entry that maps the key
 * "/advertisesdk/AdvertiseSdkService" to AdvertiseSdkServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.advertisesdk.AdvertiseSdkServiceImpl

class `ARouter$$Group$$advertisesdk` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Assigning by key replaces any earlier entry under the same key; the stored path is the
        // key lowercased, "/advertisesdk/advertisesdkservice".
        map["/advertisesdk/AdvertiseSdkService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                AdvertiseSdkServiceImpl::class.java,
                "/advertisesdk/advertisesdkservice",
                "advertisesdk",
                null,
                -1,
                -2147483648
            )
    }
}
