/*
 * Registers one PROVIDER route in the "restrailnotification" group, backed by
 * TrailNotificationServiceIml, and ignores a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.resTrailNotification.TrailNotificationServiceIml

class `ARouter$$Group$$resTrailNotification` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // The key keeps "resTrailNotification" in mixed case, while the stored path and group are
        // lower-cased, for example "/restrailnotification/trailnotificationservice".
        atlas["/resTrailNotification/TrailNotificationService"] = RouteMeta.build(RouteType.PROVIDER, TrailNotificationServiceIml::class.java, "/restrailnotification/trailnotificationservice", "restrailnotification", null, -1, Int.MIN_VALUE)
    }
}
