/*
 * Fills the root index with eleven group names, from external and BizRich to account, point and
 * browsinghistory. Each name is mapped to the group class holding its routes. Only classes are
 * stored, so no group's routes are loaded here. Every name in this file is distinct, so put order
 * does not matter, and a null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bizexternal` : IRouteRoot {
  public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?): Unit {
    if (routes == null) {
      return
    }
    routes.put("external", `ARouter$$Group$$external`::class.java)
    routes.put("BizExternal", `ARouter$$Group$$BizExternal`::class.java)
    routes.put("skin", `ARouter$$Group$$skin`::class.java)
    routes.put("BizRich", `ARouter$$Group$$BizRich`::class.java)
    routes.put("advertisesdk", `ARouter$$Group$$advertisesdk`::class.java)
    routes.put("resTrailNotification", `ARouter$$Group$$resTrailNotification`::class.java)
    routes.put("snackbar", `ARouter$$Group$$snackbar`::class.java)
    routes.put("vcard", `ARouter$$Group$$vcard`::class.java)
    routes.put("account", `ARouter$$Group$$account`::class.java)
    routes.put("point", `ARouter$$Group$$point`::class.java)
    routes.put("browsinghistory", `ARouter$$Group$$browsinghistory`::class.java)
  }
}
