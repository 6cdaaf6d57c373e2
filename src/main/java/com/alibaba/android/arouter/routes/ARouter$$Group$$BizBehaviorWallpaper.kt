/*
 * Adds two fragment routes for the "bizbehaviorwallpaper" group to a caller-supplied map, keyed by
 * mixed-case paths whose lowercase forms are stored in each RouteMeta; a null map is left alone
 * and nothing is added.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.fragment.BehaviorWallpaperListCustomFragment
import com.evmerel.theme.fragment.BehaviorWallpaperListFragment

class `ARouter$$Group$$BizBehaviorWallpaper` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    // The custom and plain list fragments get separate keys, so both stay registered side by side.
    atlas.put("/BizBehaviorWallpaper/BehaviorWallpaperListCustomFragment", RouteMeta.build(RouteType.FRAGMENT, BehaviorWallpaperListCustomFragment::class.java, "/bizbehaviorwallpaper/behaviorwallpaperlistcustomfragment", "bizbehaviorwallpaper", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizBehaviorWallpaper/BehaviorWallpaperListFragment", RouteMeta.build(RouteType.FRAGMENT, BehaviorWallpaperListFragment::class.java, "/bizbehaviorwallpaper/behaviorwallpaperlistfragment", "bizbehaviorwallpaper", null, -1, Integer.MIN_VALUE))
  }
}
