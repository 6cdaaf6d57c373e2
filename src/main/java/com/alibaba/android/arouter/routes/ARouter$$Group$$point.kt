/*
 * Registers the single PROVIDER route "/point/PointManageService", backed by
 * PointManageServiceImpl in group "point". A null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.point.impl.PointManageServiceImpl

class `ARouter$$Group$$point` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas["/point/PointManageService"] = RouteMeta.build(RouteType.PROVIDER, PointManageServiceImpl::class.java, "/point/pointmanageservice", "point", null, -1, Int.MIN_VALUE)
    }
}
