/*
 * Registers one route group, mapping the name BaseCute to its group class, so routes under
 * /BaseCute/ can be loaded later on demand.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$basecute` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("BaseCute", `ARouter$$Group$$BaseCute`::class.java)
  }
}
