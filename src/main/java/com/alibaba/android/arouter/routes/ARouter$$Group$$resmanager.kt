/*
 * Registers one PROVIDER route, "/resmanager/ResManagerService", backed by ResManagerServiceImp,
 * into the caller's map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.resmanager.impl.ResManagerServiceImp

class `ARouter$$Group$$resmanager` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // The stored path is the lower-cased key, "/resmanager/resmanagerservice", and the group
        // is "resmanager".
        atlas["/resmanager/ResManagerService"] = RouteMeta.build(RouteType.PROVIDER, ResManagerServiceImp::class.java, "/resmanager/resmanagerservice", "resmanager", null, -1, Int.MIN_VALUE)
    }
}
