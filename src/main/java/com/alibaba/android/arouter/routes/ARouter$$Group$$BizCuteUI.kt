/*
 * Registers six "bizcuteui" routes in a caller-supplied map, four activities and two providers,
 * each keyed by a mixed-case path with the lowercase path and group stored in its RouteMeta. A
 * null map returns before any put.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.CuteResServiceImpl
import com.evmerel.theme.CuteSettingsResLocalImpl
import com.evmerel.theme.activity.CuteIconStyleListActivity
import com.evmerel.theme.activity.CuteResFullPreview
import com.evmerel.theme.activity.CuteResPreview
import com.evmerel.theme.activity.CuteThemePreviewActivity

class `ARouter$$Group$$BizCuteUI` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    atlas.put("/BizCuteUI/CuteIconStyleListActivity", RouteMeta.build(RouteType.ACTIVITY, CuteIconStyleListActivity::class.java, "/bizcuteui/cuteiconstylelistactivity", "bizcuteui", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCuteUI/CuteResFullPreview", RouteMeta.build(RouteType.ACTIVITY, CuteResFullPreview::class.java, "/bizcuteui/cuteresfullpreview", "bizcuteui", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCuteUI/CuteResPreview", RouteMeta.build(RouteType.ACTIVITY, CuteResPreview::class.java, "/bizcuteui/cuterespreview", "bizcuteui", null, -1, Integer.MIN_VALUE))
    // This provider key keeps the "Impl" suffix of CuteResServiceImpl, while the next one is keyed
    // as a service, so key names do not follow one pattern.
    atlas.put("/BizCuteUI/CuteResServiceImpl", RouteMeta.build(RouteType.PROVIDER, CuteResServiceImpl::class.java, "/bizcuteui/cuteresserviceimpl", "bizcuteui", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCuteUI/CuteSettingsResLocalService", RouteMeta.build(RouteType.PROVIDER, CuteSettingsResLocalImpl::class.java, "/bizcuteui/cutesettingsreslocalservice", "bizcuteui", null, -1, Integer.MIN_VALUE))
    // The key says CuteThemeResPreview but the class is CuteThemePreviewActivity, so the route
    // name cannot be derived from the class name.
    atlas.put("/BizCuteUI/CuteThemeResPreview", RouteMeta.build(RouteType.ACTIVITY, CuteThemePreviewActivity::class.java, "/bizcuteui/cutethemerespreview", "bizcuteui", null, -1, Integer.MIN_VALUE))
  }
}
