/*
 * Adds two provider routes of group "service" to the given map, or nothing at all when the map is
 * null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.BaseRichUiServiceImpl
import com.evmerel.theme.PageInfoServiceImpl

class `ARouter$$Group$$service` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // Leaves on a null map before any put is tried.
    atlas?: return
    atlas["/service/BaseRichUiService"] = RouteMeta.build(RouteType.PROVIDER, BaseRichUiServiceImpl::class.java,
        "/service/baserichuiservice", "service", null, -1, Int.MIN_VALUE)
    // The key keeps mixed case while the stored path is lowercase.
    atlas["/service/PageInfoService"] = RouteMeta.build(RouteType.PROVIDER, PageInfoServiceImpl::class.java,
        "/service/pageinfoservice", "service", null, -1, Int.MIN_VALUE)
  }
}
