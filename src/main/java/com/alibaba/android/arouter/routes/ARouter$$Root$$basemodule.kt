/*
 * Maps four route group names to their group classes in ARouter's root index. Only classes are
 * stored, not instances, so no group's routes are loaded by this call.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$basemodule` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("domestic", `ARouter$$Group$$domestic`::class.java)
    routes.put("BaseModule", `ARouter$$Group$$BaseModule`::class.java)
    routes.put("tryUse", `ARouter$$Group$$tryUse`::class.java)
    routes.put("degrade", `ARouter$$Group$$degrade`::class.java)
  }
}
