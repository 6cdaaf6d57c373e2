/*
 * Adds one PROVIDER route to the map passed in, keying the LiveWallpaperService interface name to
 * LiveWallpaperServiceImpl at path "/liveWallpaper/service" in group "liveWallpaper". It does
 * nothing when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.livewallpaper.LiveWallpaperServiceImpl

class `ARouter$$Providers$$bizlivewallpaper` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.individualize.service.LiveWallpaperService"] = RouteMeta.build(RouteType.PROVIDER, LiveWallpaperServiceImpl::class.java, "/liveWallpaper/service", "liveWallpaper", null, -1, -2147483648)
    }
}
