/*
 * Fills ARouter's provider map with seven PROVIDER routes, each keyed by the qualified interface
 * name its implementation answers to. The entries fall into four groups, each the first segment of
 * its path: two in "MineModule", three in "mine", and one each in "ThemeSearchUtilsService" and
 * "PointUtilsService". Keys are written with plain map assignment, so a key already in the map is
 * replaced. A null map leaves loadInto with nothing to do.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.mine.impl.MineServiceImpl
import com.evmerel.theme.mine.msgbox.impl.MsgManagerAbilityServiceImpl
import com.evmerel.theme.mine.msgbox.impl.MsgUpdateManagerServiceImpl
import com.evmerel.theme.mine.msgbox.impl.PushManagerSeviceImpl
import com.evmerel.theme.mine.settings.database.PersonalInfoHistoryServiceImpl
import com.evmerel.theme.mine.utils.PointUtilsServiceIml
import com.evmerel.theme.mine.utils.ThemeSearchUtilsServiceIml

class `ARouter$$Providers$$bizmine` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.theme.rich.mine.MineService"] = RouteMeta.build(RouteType.PROVIDER, MineServiceImpl::class.java, "/MineModule/MineServiceImpl", "MineModule", null, -1, -2147483648)
        // The key sits in the services.commercialize package while the class lives under
        // mine.settings.database. Lookups by interface go through this key, not through the
        // class's package.
        providers["com.evmerel.theme.services.commercialize.PersonalInfoHistoryService"] = RouteMeta.build(RouteType.PROVIDER, PersonalInfoHistoryServiceImpl::class.java, "/MineModule/PersonalInfoHistoryService", "MineModule", null, -1, -2147483648)
        providers["com.evmerel.theme.rich.mine.MsgManagerAbilityService"] = RouteMeta.build(RouteType.PROVIDER, MsgManagerAbilityServiceImpl::class.java, "/mine/MsgManagerAbilityService", "mine", null, -1, -2147483648)
        providers["com.evmerel.theme.rich.mine.MsgUpdateManagerService"] = RouteMeta.build(RouteType.PROVIDER, MsgUpdateManagerServiceImpl::class.java, "/mine/MsgUpdateManagerService", "mine", null, -1, -2147483648)
        providers["com.evmerel.theme.services.commercialize.PushManagerService"] = RouteMeta.build(RouteType.PROVIDER, PushManagerSeviceImpl::class.java, "/mine/PushManagerService", "mine", null, -1, -2147483648)
        // Each of the two utils entries gets its own group, named after the service, with the path
        // "/<group>/utils". For example, "/PointUtilsService/utils" gives group
        // "PointUtilsService".
        providers["com.evmerel.theme.service.ThemeSearchUtilsService"] = RouteMeta.build(RouteType.PROVIDER, ThemeSearchUtilsServiceIml::class.java, "/ThemeSearchUtilsService/utils", "ThemeSearchUtilsService", null, -1, -2147483648)
        providers["com.evmerel.theme.service.PointUtilsService"] = RouteMeta.build(RouteType.PROVIDER, PointUtilsServiceIml::class.java, "/PointUtilsService/utils", "PointUtilsService", null, -1, -2147483648)
    }
}
