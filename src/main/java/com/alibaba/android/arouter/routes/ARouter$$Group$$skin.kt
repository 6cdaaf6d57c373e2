/*
 * Registers one provider route, group "skin", into the given map, doing nothing when the map is
 * null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.skin.SkinServiceImpl

class `ARouter$$Group$$skin` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // A lookup must use the mixed-case key; the stored path is lowercase.
    atlas["/skin/SkinService"] = RouteMeta.build(RouteType.PROVIDER, SkinServiceImpl::class.java,
        "/skin/skinservice", "skin", null, -1, Int.MIN_VALUE)
  }
}
