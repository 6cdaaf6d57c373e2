/*
 * Fills the router's map with the two provider routes of the behaviorWallpaper group,
 * BehaviorApplication and BehaviorWallpaperServiceImpl, both under group "behaviorwallpaper".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.BehaviorApplication
import com.evmerel.theme.behavior.BehaviorWallpaperServiceImpl

class `ARouter$$Group$$behaviorWallpaper` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        // With a null map the method returns before either entry is written.
        if (map == null) {
            return
        }
        map["/behaviorWallpaper/behaviorApplication"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                BehaviorApplication::class.java,
                "/behaviorwallpaper/behaviorapplication",
                "behaviorwallpaper",
                null,
                -1,
                -2147483648
            )
        // The second key shares the group but ends in "service", which is already lowercase, so
        // key and path differ only in "behaviorWallpaper" versus "behaviorwallpaper".
        map["/behaviorWallpaper/service"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                BehaviorWallpaperServiceImpl::class.java,
                "/behaviorwallpaper/service",
                "behaviorwallpaper",
                null,
                -1,
                -2147483648
            )
    }
}
