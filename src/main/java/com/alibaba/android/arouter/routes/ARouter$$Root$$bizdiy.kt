/*
 * Maps two group names, diy and BizDiy, to their group classes. These are separate groups, so
 * /diy/ and /BizDiy/ paths resolve through different classes.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizdiy` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("diy", `ARouter$$Group$$diy`::class.java)
    routes.put("BizDiy", `ARouter$$Group$$BizDiy`::class.java)
  }
}
