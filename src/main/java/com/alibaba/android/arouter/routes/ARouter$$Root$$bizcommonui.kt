/*
 * Adds two root index entries, common and BizCommonUI, each naming a group class. Group names are
 * case-sensitive keys, so paths must match them exactly.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizcommonui` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("common", `ARouter$$Group$$common`::class.java)
    routes.put("BizCommonUI", `ARouter$$Group$$BizCommonUI`::class.java)
  }
}
