/*
 * Adds four group names, including fragment and cuteResPreviewService, each mapped to its group
 * class. If several root indexes fill one map, a repeated name replaces the earlier class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizcuteui` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("BizBehaviorWallpaper", `ARouter$$Group$$BizBehaviorWallpaper`::class.java)
    routes.put("fragment", `ARouter$$Group$$fragment`::class.java)
    routes.put("BizCuteUI", `ARouter$$Group$$BizCuteUI`::class.java)
    routes.put("cuteResPreviewService", `ARouter$$Group$$cuteResPreviewService`::class.java)
  }
}
