/*
 * Registers three providers keyed by interface class name: a domestic service, the try-use service
 * and ARouter's degrade service, returning early on a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.apply.tryuse.TryUseServiceImpl
import com.evmerel.theme.arouter.DegradeServiceImpl
import com.evmerel.theme.service.DomesticServiceImpl

class `ARouter$$Providers$$basemodule` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    providers["com.evmerel.theme.service.DomesticService"] = RouteMeta.build(RouteType.PROVIDER,
        DomesticServiceImpl::class.java, "/domestic/DomesticService", "domestic", null, -1,
        Int.MIN_VALUE)
    // Path and group keep "tryUse" here, unlike the lowercase ones in the tryUse route group.
    providers["com.evmerel.theme.tryuse.TryUseService"] = RouteMeta.build(RouteType.PROVIDER,
        TryUseServiceImpl::class.java, "/tryUse/TryUseService", "tryUse", null, -1, Int.MIN_VALUE)
    // Keyed by ARouter's own DegradeService name, so the router can find it through that
    // interface.
    providers["com.alibaba.android.arouter.facade.service.DegradeService"] =
        RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl::class.java, "/degrade/external", "degrade",
        null, -1, Int.MIN_VALUE)
  }
}
