/*
 * Registers one PROVIDER route, "/liveWallpaper/service", backed by LiveWallpaperServiceImpl, into
 * the caller's map and ignores a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.livewallpaper.LiveWallpaperServiceImpl

class `ARouter$$Group$$liveWallpaper` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // The mixed-case key is stored with the lower-case path "/livewallpaper/service" and the
        // group "livewallpaper".
        atlas["/liveWallpaper/service"] = RouteMeta.build(RouteType.PROVIDER, LiveWallpaperServiceImpl::class.java, "/livewallpaper/service", "livewallpaper", null, -1, Int.MIN_VALUE)
    }
}
