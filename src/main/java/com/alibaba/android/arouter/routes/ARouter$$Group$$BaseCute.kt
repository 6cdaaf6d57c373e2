/*
 * Registers BaseCuteServiceImpl as a provider in a caller-supplied map under
 * "/BaseCute/BaseCuteService", storing a lowercased path and group.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.service.BaseCuteServiceImpl

class `ARouter$$Group$$BaseCute` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map returns at once, with no entry added.
    atlas?:let{ return }
    atlas.put("/BaseCute/BaseCuteService", RouteMeta.build(RouteType.PROVIDER, BaseCuteServiceImpl::class.java, "/basecute/basecuteservice", "basecute", null, -1, Integer.MIN_VALUE))
  }
}
