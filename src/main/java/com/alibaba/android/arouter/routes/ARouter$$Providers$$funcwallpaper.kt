/*
 * Registers a single provider, so a lookup by the wallpaper operate service's interface name
 * reaches WallpaperOperateServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.wallpaper.WallpaperOperateServiceImpl

public class `ARouter$$Providers$$funcwallpaper` : IProviderGroup {
  public override fun loadInto(providers: MutableMap<String, RouteMeta>?): Unit {
    if (providers == null) {
      return
    }
    // Group wallpaperInUse is the path's first segment. The key's package, individualize, differs
    // from the implementation's package, theme, and only the key is matched.
    providers.put("com.evmerel.individualize.service.WallpaperOperateService", RouteMeta.build(RouteType.PROVIDER, WallpaperOperateServiceImpl::class.java, "/wallpaperInUse/service", "wallpaperInUse", null, -1, -2147483648))
  }
}
