/*
 * Adds the single group name BizAIGC to the root index, pointing at its group class. A null map is
 * skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizaigc` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("BizAIGC", `ARouter$$Group$$BizAIGC`::class.java)
  }
}
