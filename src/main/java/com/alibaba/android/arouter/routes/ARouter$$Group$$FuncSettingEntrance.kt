/*
 * Fills the funcsettingentrance group with a setting-entrance activity and its matching service
 * provider, both keyed under /FuncSettingEntrance/. A null map returns before any entry is
 * written.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.entrance.SettingEntranceActivity
import com.evmerel.theme.entrance.service.SettingEntranceServiceImpl

class `ARouter$$Group$$FuncSettingEntrance` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas.put("/FuncSettingEntrance/SettingEntranceActivity", RouteMeta.build(RouteType.ACTIVITY, SettingEntranceActivity::class.java, "/funcsettingentrance/settingentranceactivity", "funcsettingentrance", null, -1, Int.MIN_VALUE))
        // This is the same group as the activity above, so both entries go into the map in the
        // same call.
        atlas.put("/FuncSettingEntrance/SettingEntranceServiceImpl", RouteMeta.build(RouteType.PROVIDER, SettingEntranceServiceImpl::class.java, "/funcsettingentrance/settingentranceserviceimpl", "funcsettingentrance", null, -1, Int.MIN_VALUE))
    }
}
