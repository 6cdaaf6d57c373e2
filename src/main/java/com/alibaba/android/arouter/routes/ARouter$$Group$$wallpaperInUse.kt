/*
 * Adds the in-use wallpaper operation service as a provider route to the given map, and does
 * nothing for a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.wallpaper.WallpaperOperateServiceImpl

class `ARouter$$Group$$wallpaperInUse` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // The key keeps "wallpaperInUse"; path and group are lowercase.
    atlas["/wallpaperInUse/service"] = RouteMeta.build(RouteType.PROVIDER,
        WallpaperOperateServiceImpl::class.java, "/wallpaperinuse/service", "wallpaperinuse", null,
        -1, Int.MIN_VALUE)
  }
}
