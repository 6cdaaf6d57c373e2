/*
 * Registers DiyContentActivity as the single activity route of the "bizdiy" group in a
 * caller-supplied map, returning at once when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.diy.DiyContentActivity

class `ARouter$$Group$$BizDiy` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    atlas.put("/BizDiy/DiyContentActivity", RouteMeta.build(RouteType.ACTIVITY, DiyContentActivity::class.java, "/bizdiy/diycontentactivity", "bizdiy", null, -1, Integer.MIN_VALUE))
  }
}
