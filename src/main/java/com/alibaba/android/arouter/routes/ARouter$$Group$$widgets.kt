/*
 * Registers the widgets provider route into the given map when the map is not null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.widgets.impl.FunWidgetsServiceImpl

class `ARouter$$Group$$widgets` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // A lookup uses the mixed-case key, while the stored path is all lowercase.
    atlas["/widgets/FunWidgetsService"] = RouteMeta.build(RouteType.PROVIDER,
        FunWidgetsServiceImpl::class.java, "/widgets/funwidgetsservice", "widgets", null, -1,
        Int.MIN_VALUE)
  }
}
