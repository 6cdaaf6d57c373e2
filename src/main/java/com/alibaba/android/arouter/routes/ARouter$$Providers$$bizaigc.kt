/*
 * Registers the AIGC service implementation as a provider under its interface's full name, leaving
 * a null map untouched.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.aigc.service.AIGCServiceImpl

class `ARouter$$Providers$$bizaigc` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?: return
    // The path ends in the implementation's name, while the key names the interface.
    providers["com.evmerel.theme.service.AIGCService"] = RouteMeta.build(RouteType.PROVIDER,
        AIGCServiceImpl::class.java, "/BizAIGC/AIGCServiceImpl", "BizAIGC", null, -1, Int.MIN_VALUE)
  }
}
