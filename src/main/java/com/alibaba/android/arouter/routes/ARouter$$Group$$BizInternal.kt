/*
 * Fills the given route map with the bizinternal group: three activities and one provider, each
 * keyed by its mixed-case path. Every entry passes the same last three arguments, so the entries
 * differ only in type, target class and path.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.InternalApplication
import com.evmerel.theme.font.FontSize
import com.evmerel.theme.font.FontSizeBig
import com.evmerel.theme.internal.InstallThemeGuideActivity

class `ARouter$$Group$$BizInternal` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // With a null map the method returns before any put, leaving nothing added.
        if (atlas == null) {
            return
        }
        atlas.put("/BizInternal/FontSize", RouteMeta.build(RouteType.ACTIVITY, FontSize::class.java, "/bizinternal/fontsize", "bizinternal", null, -1, Int.MIN_VALUE))
        atlas.put("/BizInternal/FontSizeBig", RouteMeta.build(RouteType.ACTIVITY, FontSizeBig::class.java, "/bizinternal/fontsizebig", "bizinternal", null, -1, Int.MIN_VALUE))
        atlas.put("/BizInternal/InstallThemeGuideActivity", RouteMeta.build(RouteType.ACTIVITY, InstallThemeGuideActivity::class.java, "/bizinternal/installthemeguideactivity", "bizinternal", null, -1, Int.MIN_VALUE))
        // Marked as a provider, so this key resolves to a service object rather than to a screen.
        atlas.put("/BizInternal/internalApplication", RouteMeta.build(RouteType.PROVIDER, InternalApplication::class.java, "/bizinternal/internalapplication", "bizinternal", null, -1, Int.MIN_VALUE))
    }
}
