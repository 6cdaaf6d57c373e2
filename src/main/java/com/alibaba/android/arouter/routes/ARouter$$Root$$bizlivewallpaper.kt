/*
 * Adds one root index entry, liveWallpaper, so paths starting with /liveWallpaper/ resolve through
 * its group class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizlivewallpaper` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("liveWallpaper", `ARouter$$Group$$liveWallpaper`::class.java)
  }
}
