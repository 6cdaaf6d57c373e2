/*
 * Fills a route map with two provider entries for group "ixtavo", each keyed by its mixed-case
 * path while the path stored inside is lowercase.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.ixtavo.NovolandServiceImpl
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager

/**
 * Registers the provider routes of group "ixtavo" into the map it is given.
 */
open class `ARouter$$Group$$ixtavo` : IRouteGroup {
  /**
   * Takes a non-null map, so there is no null guard here; assigning a key replaces any entry
   * already held under it.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
    atlas["/ixtavo/manager/LocalEditThemeManager"] = RouteMeta.build(RouteType.PROVIDER,
        LocalEditThemeManager::class.java, "/ixtavo/manager/localeditthememanager",
        "ixtavo", null, -1, Int.MIN_VALUE)
    atlas["/ixtavo/service"] = RouteMeta.build(RouteType.PROVIDER, NovolandServiceImpl::class.java,
        "/ixtavo/service", "ixtavo", null, -1, Int.MIN_VALUE)
  }
}
