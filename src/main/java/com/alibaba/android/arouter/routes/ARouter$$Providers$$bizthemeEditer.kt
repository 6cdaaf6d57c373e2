/*
 * Fills the provider map with four PROVIDER routes, each keyed by the interface name that callers
 * look up. Groups come from the first path segment, so the two "/edittheme/..." entries share
 * group "edittheme" while the other two each have their own. A null map makes loadInto return
 * without writing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.themeEditer.apply.EditThemeHistoryApplyService
import com.evmerel.theme.themeEditer.arouter.EditThemeAbilityServiceImpl
import com.evmerel.theme.themeEditer.EditThemeServiceImpl
import com.evmerel.theme.themeEditer.arouter.EditorResourceServiceImpl

class `ARouter$$Providers$$bizthemeEditer` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.individualize.service.EditorResourceService"] = RouteMeta.build(RouteType.PROVIDER, EditorResourceServiceImpl::class.java, "/editorResourceService/service", "editorResourceService", null, -1, -2147483648)
        providers["com.evmerel.individualize.service.EditeThemeAbilityService"] = RouteMeta.build(RouteType.PROVIDER, EditThemeAbilityServiceImpl::class.java, "/BizThemeEditer/EditeThemeAbilityService", "BizThemeEditer", null, -1, -2147483648)
        // The key names LocalEditThemeApplyService while the class is
        // EditThemeHistoryApplyService, so a lookup by that interface name gets this class.
        providers["com.evmerel.theme.edittheme.LocalEditThemeApplyService"] = RouteMeta.build(RouteType.PROVIDER, EditThemeHistoryApplyService::class.java, "/edittheme/editThemeHistoryApplyService", "edittheme", null, -1, -2147483648)
        providers["com.evmerel.individualize.service.EditThemeService"] = RouteMeta.build(RouteType.PROVIDER, EditThemeServiceImpl::class.java, "/edittheme/service", "edittheme", null, -1, -2147483648)
    }
}
