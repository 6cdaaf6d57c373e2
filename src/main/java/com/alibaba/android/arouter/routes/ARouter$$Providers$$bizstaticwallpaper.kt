/*
 * Puts one PROVIDER route into the supplied map, from the StaticWallpaperService interface name to
 * StaticWallpaperServiceImpl at "/staticwallpaper/service" in group "staticwallpaper". Null input
 * returns immediately.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.staticwallpaper.StaticWallpaperServiceImpl

class `ARouter$$Providers$$bizstaticwallpaper` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.individualize.service.StaticWallpaperService"] = RouteMeta.build(RouteType.PROVIDER, StaticWallpaperServiceImpl::class.java, "/staticwallpaper/service", "staticwallpaper", null, -1, -2147483648)
    }
}
