/*
 * Registers three Cute resource providers keyed by interface class name, so each is found by its
 * type; a null map makes the call return before any put.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.CuteResPreviewServiceImpl
import com.evmerel.theme.CuteResServiceImpl
import com.evmerel.theme.CuteSettingsResLocalImpl

class `ARouter$$Providers$$bizcuteui` : IProviderGroup {
  /**
   * Each assignment replaces any entry already held under the same interface name.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    // The first two entries share group "BizCuteUI", and their keys lie under
    // com.evmerel.theme.service.
    providers["com.evmerel.theme.service.CuteResService"] = RouteMeta.build(RouteType.PROVIDER,
        CuteResServiceImpl::class.java, "/BizCuteUI/CuteResServiceImpl", "BizCuteUI", null, -1,
        Int.MIN_VALUE)
    // The path ends in "Service" while the implementation class ends in "Impl", and the key names
    // the interface.
    providers["com.evmerel.theme.service.CuteSettingsResLocalService"] = RouteMeta.build(RouteType.PROVIDER,
        CuteSettingsResLocalImpl::class.java, "/BizCuteUI/CuteSettingsResLocalService",
        "BizCuteUI", null, -1, Int.MIN_VALUE)
    // This entry uses its own group "cuteResPreviewService", and its key lies under
    // com.evmerel.individualize.
    providers["com.evmerel.individualize.service.CuteResPreviewService"] = RouteMeta.build(RouteType.PROVIDER,
        CuteResPreviewServiceImpl::class.java, "/cuteResPreviewService/service",
        "cuteResPreviewService", null, -1, Int.MIN_VALUE)
  }
}
