/*
 * Registers CommonUiServiceImpl as a provider under its interface's full name, in group "common",
 * and skips a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.CommonUiServiceImpl

class `ARouter$$Providers$$bizcommonui` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    // The group is "common", not the "bizcommonui" of the class name.
    providers["com.evmerel.theme.service.CommonUiService"] = RouteMeta.build(RouteType.PROVIDER,
        CommonUiServiceImpl::class.java, "/common/CommonUiService", "common", null, -1, Int.MIN_VALUE)
  }
}
