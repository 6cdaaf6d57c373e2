/*
 * Registers two providers of group "BizCommon", each keyed by its interface's full class name, and
 * adds nothing when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.ring.RingAbilityServiceImpl
import com.evmerel.theme.service.BizCommonServiceImpl

class `ARouter$$Providers$$bizcommon` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    providers["com.evmerel.theme.service.BizCommonService"] = RouteMeta.build(RouteType.PROVIDER,
        BizCommonServiceImpl::class.java, "/BizCommon/BizCommonService", "BizCommon", null, -1,
        Int.MIN_VALUE)
    // Both entries share group "BizCommon" but keep separate keys and paths, so neither replaces
    // the other.
    providers["com.evmerel.theme.service.RingAbilityService"] = RouteMeta.build(RouteType.PROVIDER,
        RingAbilityServiceImpl::class.java, "/BizCommon/RingAbilityService", "BizCommon", null, -1,
        Int.MIN_VALUE)
  }
}
