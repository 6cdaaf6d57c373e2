/*
 * Maps the group names internal and BizInternal to their group classes in the root index. A null
 * map leaves nothing registered.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizinternal` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("internal", `ARouter$$Group$$internal`::class.java)
    routes.put("BizInternal", `ARouter$$Group$$BizInternal`::class.java)
  }
}
