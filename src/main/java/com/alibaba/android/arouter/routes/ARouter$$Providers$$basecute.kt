/*
 * Registers BaseCuteServiceImpl as a provider, keyed by its interface's full class name rather
 * than by path, so a lookup by that type finds it; a null map is left alone.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.service.BaseCuteServiceImpl

class `ARouter$$Providers$$basecute` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    providers["com.evmerel.theme.service.BaseCuteService"] = RouteMeta.build(RouteType.PROVIDER,
        BaseCuteServiceImpl::class.java, "/BaseCute/BaseCuteService", "BaseCute", null, -1,
        Int.MIN_VALUE)
  }
}
