/*
 * Registers one PROVIDER route that points at ApplyServiceImpl into the map passed to loadInto,
 * and skips a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.apply.ApplyServiceImpl

class `ARouter$$Group$$funcApply` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // The key keeps "funcApply" in mixed case, while the stored path and group are the
        // lower-case "funcapply".
        atlas["/funcApply/apply"] = RouteMeta.build(RouteType.PROVIDER, ApplyServiceImpl::class.java, "/funcapply/apply", "funcapply", null, -1, Int.MIN_VALUE)
    }
}
