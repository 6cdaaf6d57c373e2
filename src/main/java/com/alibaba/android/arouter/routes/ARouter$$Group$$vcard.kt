/*
 * Registers the vcard provider route into the given map; a null map makes the call return without
 * change.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.vcard.VcardServiceImpl

class `ARouter$$Group$$vcard` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?: return
    // A lookup must match the key's case; the stored path is lowercase.
    atlas["/vcard/VcardService"] = RouteMeta.build(RouteType.PROVIDER, VcardServiceImpl::class.java,
        "/vcard/vcardservice", "vcard", null, -1, Int.MIN_VALUE)
  }
}
