/*
 * Registers four providers of the funcresmanager group, each one a factory class, into the
 * supplied map keyed by service path. The keys end in Service while the targets are factories, so
 * lookups use the service names, not the class names.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.resmanager.factory.BaiDuSyriBexFactory
import com.evmerel.theme.resmanager.factory.OfficialThemeFactory
import com.evmerel.theme.resmanager.factory.StaleResTypeFactory
import com.evmerel.theme.resmanager.factory.WallpaperFactory

class `ARouter$$Group$$FuncResManager` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map means no route of this group is written.
        if (atlas == null) {
            return
        }
        atlas.put("/FuncResManager/BaiDuSyriBexService", RouteMeta.build(RouteType.PROVIDER, BaiDuSyriBexFactory::class.java, "/funcresmanager/baiduinputskinservice", "funcresmanager", null, -1, Int.MIN_VALUE))
        atlas.put("/FuncResManager/OfficialThemeService", RouteMeta.build(RouteType.PROVIDER, OfficialThemeFactory::class.java, "/funcresmanager/officialthemeservice", "funcresmanager", null, -1, Int.MIN_VALUE))
        atlas.put("/FuncResManager/StaleResTypeService", RouteMeta.build(RouteType.PROVIDER, StaleResTypeFactory::class.java, "/funcresmanager/stalerestypeservice", "funcresmanager", null, -1, Int.MIN_VALUE))
        // All four keys are distinct, so the order of these puts does not change the final map.
        atlas.put("/FuncResManager/WallpaperService", RouteMeta.build(RouteType.PROVIDER, WallpaperFactory::class.java, "/funcresmanager/wallpaperservice", "funcresmanager", null, -1, Int.MIN_VALUE))
    }
}
