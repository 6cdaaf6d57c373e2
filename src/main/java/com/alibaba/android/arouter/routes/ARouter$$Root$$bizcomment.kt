/*
 * Maps the group name BizComment to its group class in the root index. A null map returns without
 * any change.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizcomment` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("BizComment", `ARouter$$Group$$BizComment`::class.java)
  }
}
