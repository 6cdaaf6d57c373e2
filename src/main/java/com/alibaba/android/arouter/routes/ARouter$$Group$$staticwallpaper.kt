/*
 * Registers the static wallpaper service as a provider route of group "staticwallpaper" into the
 * given map, unless the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.staticwallpaper.StaticWallpaperServiceImpl

class `ARouter$$Group$$staticwallpaper` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // Here the key and the stored path are the same all-lowercase string.
    atlas["/staticwallpaper/service"] = RouteMeta.build(RouteType.PROVIDER,
        StaticWallpaperServiceImpl::class.java, "/staticwallpaper/service", "staticwallpaper", null,
        -1, Int.MIN_VALUE)
  }
}
