/*
 * Registers the diy utilities and diy service providers, both in group "diy", keyed by interface
 * class name; a null map is left as is.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.diy.DiyServiceImpl
import com.evmerel.theme.diy.utils.impl.DiyUtilsServiceImpl

class `ARouter$$Providers$$bizdiy` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    providers["com.evmerel.theme.service.DiyUtilsService"] = RouteMeta.build(RouteType.PROVIDER,
        DiyUtilsServiceImpl::class.java, "/diy/DiyUtilsService", "diy", null, -1, Int.MIN_VALUE)
    // The paths differ, "/diy/DiyUtilsService" against "/diy/service", though both entries share
    // the group.
    providers["com.evmerel.theme.service.DiyService"] = RouteMeta.build(RouteType.PROVIDER,
        DiyServiceImpl::class.java, "/diy/service", "diy", null, -1, Int.MIN_VALUE)
  }
}
