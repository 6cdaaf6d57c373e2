/*
 * Registers three provider entries, all in group "behaviorWallpaper": BehaviorApplication under
 * the application module interface, and BehaviorWallpaperServiceImpl under two interface names
 * with the same path. A lookup by either of those two names reaches the same class. A null map
 * makes the call return at once.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.BehaviorApplication
import com.evmerel.theme.behavior.BehaviorWallpaperServiceImpl

class `ARouter$$Providers$$bizbehavior` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    // Keyed by IApplicationModule, so a lookup by that interface yields BehaviorApplication.
    providers["com.evmerel.theme.IApplicationModule"] = RouteMeta.build(RouteType.PROVIDER,
        BehaviorApplication::class.java, "/behaviorWallpaper/behaviorApplication",
        "behaviorWallpaper", null, -1, Int.MIN_VALUE)
    // This key lies under com.evmerel.individualize, not com.evmerel.theme, though the route group is
    // still "behaviorWallpaper".
    providers["com.evmerel.individualize.service.BehaviorWallpaperService"] = RouteMeta.build(RouteType.PROVIDER,
        BehaviorWallpaperServiceImpl::class.java, "/behaviorWallpaper/service", "behaviorWallpaper",
        null, -1, Int.MIN_VALUE)
    // The same implementation stands under the theme module's interface too.
    providers["com.evmerel.theme.service.BehaviorWallpaperService"] = RouteMeta.build(RouteType.PROVIDER,
        BehaviorWallpaperServiceImpl::class.java, "/behaviorWallpaper/service", "behaviorWallpaper",
        null, -1, Int.MIN_VALUE)
  }
}
