/*
 * Adds the official-theme service provider to the map under the funcofficialtheme group.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.ixtavo.service.OfficialThemeServiceImpl

open class `ARouter$$Group$$FuncOfficialTheme` : IRouteGroup {
    /**
     * The map parameter is non-null and has no early return, so Kotlin's parameter check throws if
     * a Java caller passes null.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.put("/FuncOfficialTheme/OfficialThemeServiceImpl", RouteMeta.build(RouteType.PROVIDER, OfficialThemeServiceImpl::class.java, "/funcofficialtheme/officialthemeserviceimpl", "funcofficialtheme", null, -1, Int.MIN_VALUE))
    }
}
