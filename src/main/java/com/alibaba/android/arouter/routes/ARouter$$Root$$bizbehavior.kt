/*
 * Adds one root index entry whose group name, behaviorWallpaper, differs from the module's name.
 * Paths must start with /behaviorWallpaper/ to reach it.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizbehavior` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("behaviorWallpaper", `ARouter$$Group$$behaviorWallpaper`::class.java)
  }
}
