/*
 * Adds the baseRichUi group's only route to the map it is given, a provider entry for
 * ThemeFragmentServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.ThemeFragmentServiceImpl

class `ARouter$$Group$$baseRichUi` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The group passed to build is "baserichui", the key's first segment "baseRichUi"
        // lowercased, and the path is the whole key lowercased.
        map["/baseRichUi/ThemeFragmentService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                ThemeFragmentServiceImpl::class.java,
                "/baserichui/themefragmentservice",
                "baserichui",
                null,
                -1,
                -2147483648
            )
    }
}
