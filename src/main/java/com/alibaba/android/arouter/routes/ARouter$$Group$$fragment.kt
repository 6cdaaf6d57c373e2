/*
 * Registers six fragment destinations in the "fragment" route group by writing their route
 * metadata into a map that the caller supplies. The class keeps no state of its own. Calling
 * loadInto again rewrites the same six keys, because an indexed set on a MutableMap replaces any
 * entry already stored under that key.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.fragment.CuteSelectEditWallpaperListCustomizedFragment
import com.evmerel.theme.fragment.CuteSelectResListCustomizedFragment
import com.evmerel.theme.fragment.CuteSelectWallpaperListCustomizedFragment
import com.evmerel.theme.fragment.CuteSettingWallpaperListFragment
import com.evmerel.theme.fragment.CuteSettingsResListFragment

/**
 * Each IRouteGroup in this package fills in the entries for one group; this one covers every path
 * that begins with /fragment/.
 */
class `ARouter$$Group$$fragment` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map is skipped without an exception, and nothing is registered.
        if (atlas == null) {
            return
        }
        // Every entry is built the same way: type FRAGMENT, the destination class, the key
        // lower-cased as the path, group "fragment", no parameter types, priority -1 and extra
        // Int.MIN_VALUE. The key keeps its mixed case, so key
        // "/fragment/CuteEditWallpaperListFragment" holds the path
        // "/fragment/cuteeditwallpaperlistfragment".
        atlas["/fragment/CuteEditWallpaperListFragment"] = RouteMeta.build(RouteType.FRAGMENT, CuteEditWallpaperListFragment::class.java, "/fragment/cuteeditwallpaperlistfragment", "fragment", null, -1, Int.MIN_VALUE)
        atlas["/fragment/CuteSelectEditWallpaperListCustomizedFragment"] = RouteMeta.build(RouteType.FRAGMENT, CuteSelectEditWallpaperListCustomizedFragment::class.java, "/fragment/cuteselecteditwallpaperlistcustomizedfragment", "fragment", null, -1, Int.MIN_VALUE)
        atlas["/fragment/CuteSelectResListCustomizedFragment"] = RouteMeta.build(RouteType.FRAGMENT, CuteSelectResListCustomizedFragment::class.java, "/fragment/cuteselectreslistcustomizedfragment", "fragment", null, -1, Int.MIN_VALUE)
        atlas["/fragment/CuteSelectWallpaperListCustomizedFragment"] = RouteMeta.build(RouteType.FRAGMENT, CuteSelectWallpaperListCustomizedFragment::class.java, "/fragment/cuteselectwallpaperlistcustomizedfragment", "fragment", null, -1, Int.MIN_VALUE)
        atlas["/fragment/CuteSettingWallpaperListFragment"] = RouteMeta.build(RouteType.FRAGMENT, CuteSettingWallpaperListFragment::class.java, "/fragment/cutesettingwallpaperlistfragment", "fragment", null, -1, Int.MIN_VALUE)
        atlas["/fragment/CuteSettingsResListFragment"] = RouteMeta.build(RouteType.FRAGMENT, CuteSettingsResListFragment::class.java, "/fragment/cutesettingsreslistfragment", "fragment", null, -1, Int.MIN_VALUE)
    }
}
