/*
 * Registers the routes of the bizexternal group into a caller-supplied map keyed by path, so a
 * route lookup can find each target class and its kind. It adds one activity, one fragment and one
 * provider. Each stored meta carries a lowercased copy of its key as the path, plus the lowercase
 * group name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.ExternalApplication
import com.evmerel.theme.attendance.AttendanceActivity
import com.evmerel.theme.splash.adapter.SplashPermissionFragment

class `ARouter$$Group$$BizExternal` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map returns at once, so nothing is registered and no error is raised.
        if (atlas == null) {
            return
        }
        atlas.put("/BizExternal/DaKaActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceActivity::class.java, "/bizexternal/dakaactivity", "bizexternal", null, -1, Int.MIN_VALUE))
        atlas.put("/BizExternal/SplashPermissionFragment", RouteMeta.build(RouteType.FRAGMENT, SplashPermissionFragment::class.java, "/bizexternal/splashpermissionfragment", "bizexternal", null, -1, Int.MIN_VALUE))
        atlas.put("/BizExternal/externalApplication", RouteMeta.build(RouteType.PROVIDER, ExternalApplication::class.java, "/bizexternal/externalapplication", "bizexternal", null, -1, Int.MIN_VALUE))
    }
}
