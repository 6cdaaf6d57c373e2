/*
 * Maps two group names to their group classes. BizMakeFontMakeFontUtilsService is its own group,
 * separate from BizMakeFont, so its paths start with that full name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizmakefont` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("BizMakeFont", `ARouter$$Group$$BizMakeFont`::class.java)
    routes.put("BizMakeFontMakeFontUtilsService", `ARouter$$Group$$BizMakeFontMakeFontUtilsService`::class.java)
  }
}
