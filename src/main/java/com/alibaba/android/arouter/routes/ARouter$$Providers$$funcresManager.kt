/*
 * Adds five entries to ARouter's provider index: the resource manager service in group resmanager
 * and four factories in group FuncResManager. For each of the four factories, the key is the
 * factory class's own name rather than an interface name, so a lookup must use that class name.
 * The caller's map is filled in place, and a null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.resmanager.factory.BaiDuSyriBexFactory
import com.evmerel.theme.resmanager.factory.OfficialThemeFactory
import com.evmerel.theme.resmanager.factory.StaleResTypeFactory
import com.evmerel.theme.resmanager.factory.WallpaperFactory
import com.evmerel.theme.resmanager.impl.ResManagerServiceImp

public class `ARouter$$Providers$$funcresManager` : IProviderGroup {
  public override fun loadInto(providers: MutableMap<String, RouteMeta>?): Unit {
    if (providers == null) {
      return
    }
    providers.put("com.evmerel.theme.service.ResManagerService", RouteMeta.build(RouteType.PROVIDER, ResManagerServiceImp::class.java, "/resmanager/ResManagerService", "resmanager", null, -1, -2147483648))
    // The path ends in Service, while the key and class end in Factory. Lookups match the key, not
    // the path.
    providers.put("com.evmerel.theme.resmanager.factory.BaiDuSyriBexFactory", RouteMeta.build(RouteType.PROVIDER, BaiDuSyriBexFactory::class.java, "/FuncResManager/BaiDuSyriBexService", "FuncResManager", null, -1, -2147483648))
    providers.put("com.evmerel.theme.resmanager.factory.OfficialThemeFactory", RouteMeta.build(RouteType.PROVIDER, OfficialThemeFactory::class.java, "/FuncResManager/OfficialThemeService", "FuncResManager", null, -1, -2147483648))
    providers.put("com.evmerel.theme.resmanager.factory.StaleResTypeFactory", RouteMeta.build(RouteType.PROVIDER, StaleResTypeFactory::class.java, "/FuncResManager/StaleResTypeService", "FuncResManager", null, -1, -2147483648))
    providers.put("com.evmerel.theme.resmanager.factory.WallpaperFactory", RouteMeta.build(RouteType.PROVIDER, WallpaperFactory::class.java, "/FuncResManager/WallpaperService", "FuncResManager", null, -1, -2147483648))
  }
}
