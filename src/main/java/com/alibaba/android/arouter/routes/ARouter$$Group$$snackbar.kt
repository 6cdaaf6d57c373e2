/*
 * Puts the single snackbar provider route into the given map, skipping everything when the map is
 * null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.snackbar.SnackBarServiceImpl

class `ARouter$$Group$$snackbar` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // An earlier entry under this key is replaced.
    atlas["/snackbar/SnackBarService"] = RouteMeta.build(RouteType.PROVIDER, SnackBarServiceImpl::class.java,
        "/snackbar/snackbarservice", "snackbar", null, -1, Int.MIN_VALUE)
  }
}
