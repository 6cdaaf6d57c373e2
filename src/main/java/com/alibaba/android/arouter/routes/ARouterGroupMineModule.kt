/*
 * Builds the MineModule route group: loadInto writes eight entries into the router's map, mixing
 * ACTIVITY, FRAGMENT and PROVIDER types. Each key is "/MineModule/" plus a name, its path is that
 * key lowercased, and its group is "minemodule". Screens are registered here as well as services,
 * so the RouteType passed to build decides what kind of destination each class is.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.mine.fragment.LocalFragment
import com.evmerel.theme.mine.coupon.CouponsActivity
import com.evmerel.theme.mine.fragment.LocalDownloadFragment
import com.evmerel.theme.mine.impl.MineServiceImpl
import com.evmerel.theme.mine.msgbox.MsgBoxActivity
import com.evmerel.theme.mine.settings.PersonalInformationActivity
import com.evmerel.theme.mine.settings.ThemeSettings
import com.evmerel.theme.mine.settings.database.PersonalInfoHistoryServiceImpl

class `ARouter$$Group$$MineModule` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            // A null map stops all eight registrations at once.
            return
        }
        // RouteType.ACTIVITY marks CouponsActivity as a screen destination; group "minemodule" is
        // the key's first segment "MineModule" lowercased.
        map["/MineModule/CouponsActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                CouponsActivity::class.java,
                "/minemodule/couponsactivity",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        // The two fragment entries use RouteType.FRAGMENT, so their classes are registered as
        // fragment destinations rather than providers.
        map["/MineModule/LocalDownloadFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LocalDownloadFragment::class.java,
                "/minemodule/localdownloadfragment",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        map["/MineModule/LocalFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                LocalFragment::class.java,
                "/minemodule/localfragment",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        // Here the key ends in the implementation name itself, "MineServiceImpl", giving path
        // "/minemodule/mineserviceimpl".
        map["/MineModule/MineServiceImpl"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                MineServiceImpl::class.java,
                "/minemodule/mineserviceimpl",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        map["/MineModule/MsgBoxActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                MsgBoxActivity::class.java,
                "/minemodule/msgboxactivity",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        // The key names "PersonalInfoHistoryService" while the destination is
        // PersonalInfoHistoryServiceImpl; the path follows the key, not the class.
        map["/MineModule/PersonalInfoHistoryService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                PersonalInfoHistoryServiceImpl::class.java,
                "/minemodule/personalinfohistoryservice",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        map["/MineModule/PersonalInformationActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                PersonalInformationActivity::class.java,
                "/minemodule/personalinformationactivity",
                "minemodule",
                null,
                -1,
                -2147483648
            )
        // ThemeSettings is registered as an ACTIVITY; each entry in this group passes a null
        // params map, priority -1 and extra Int.MIN_VALUE.
        map["/MineModule/ThemeSettings"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                ThemeSettings::class.java,
                "/minemodule/themesettings",
                "minemodule",
                null,
                -1,
                -2147483648
            )
    }
}
