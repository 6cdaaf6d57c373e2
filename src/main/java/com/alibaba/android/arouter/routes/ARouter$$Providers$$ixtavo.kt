/*
 * Adds three provider entries to ARouter's provider index: one in group FuncOfficialTheme and two
 * in group ixtavo. Unlike the other provider groups here, the class is open and loadInto takes a
 * non-null map with no guard. A null map passed from Java therefore fails Kotlin's parameter check
 * instead of being skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.ixtavo.NovolandServiceImpl
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager
import com.evmerel.theme.ixtavo.service.OfficialThemeServiceImpl

public open class `ARouter$$Providers$$ixtavo` : IProviderGroup {
  public override fun loadInto(providers: MutableMap<String, RouteMeta>) {
    providers.put("com.evmerel.individualize.service.OfficialThemeService", RouteMeta.build(RouteType.PROVIDER, OfficialThemeServiceImpl::class.java, "/FuncOfficialTheme/OfficialThemeServiceImpl", "FuncOfficialTheme", null, -1, -2147483648))
    // The path has three segments. Only the first, "ixtavo", is the group.
    providers.put("com.evmerel.individualize.service.LocalEditThemeManagerService", RouteMeta.build(RouteType.PROVIDER, LocalEditThemeManager::class.java, "/ixtavo/manager/LocalEditThemeManager", "ixtavo", null, -1, -2147483648))
    // This path has only two segments, /ixtavo/service, and the group is still ixtavo.
    providers.put("com.evmerel.theme.service.NovolandService", RouteMeta.build(RouteType.PROVIDER, NovolandServiceImpl::class.java, "/ixtavo/service", "ixtavo", null, -1, -2147483648))
  }
}
