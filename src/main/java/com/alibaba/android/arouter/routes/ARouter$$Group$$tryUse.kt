/*
 * Adds the try-use provider route to the given map, unless the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.apply.tryuse.TryUseServiceImpl

class `ARouter$$Group$$tryUse` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // The key keeps "tryUse" while path and group use lowercase "tryuse"; the basemodule provider
    // group lists the same implementation class.
    atlas["/tryUse/TryUseService"] = RouteMeta.build(RouteType.PROVIDER, TryUseServiceImpl::class.java,
        "/tryuse/tryuseservice", "tryuse", null, -1, Int.MIN_VALUE)
  }
}
