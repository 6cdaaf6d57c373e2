/*
 * Adds the two activity routes of the "bizcommonui" group, ExchangeActivity and Theme, to a
 * caller-supplied map, each under a mixed-case key with its lowercase path; a null map returns
 * early with no change.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.Theme
import com.evmerel.theme.exchange.ExchangeActivity

class `ARouter$$Group$$BizCommonUI` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    atlas.put("/BizCommonUI/ExchangeActivity", RouteMeta.build(RouteType.ACTIVITY, ExchangeActivity::class.java, "/bizcommonui/exchangeactivity", "bizcommonui", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCommonUI/Theme", RouteMeta.build(RouteType.ACTIVITY, Theme::class.java, "/bizcommonui/theme", "bizcommonui", null, -1, Integer.MIN_VALUE))
  }
}
