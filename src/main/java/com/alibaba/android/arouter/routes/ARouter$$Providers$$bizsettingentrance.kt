/*
 * Adds one PROVIDER route mapping the SettingEntranceService interface name to
 * SettingEntranceServiceImpl, with path "/FuncSettingEntrance/SettingEntranceServiceImpl" and
 * group "FuncSettingEntrance". A null map is left alone and nothing is written.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.entrance.service.SettingEntranceServiceImpl

class `ARouter$$Providers$$bizsettingentrance` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.individualize.service.SettingEntranceService"] = RouteMeta.build(RouteType.PROVIDER, SettingEntranceServiceImpl::class.java, "/FuncSettingEntrance/SettingEntranceServiceImpl", "FuncSettingEntrance", null, -1, -2147483648)
    }
}
