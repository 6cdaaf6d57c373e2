/*
 * Maps the group name BizCommon to its group class in the root index. The class is stored, not an
 * instance, so its routes load later.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizcommon` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("BizCommon", `ARouter$$Group$$BizCommon`::class.java)
  }
}
