/*
 * Registers two PROVIDER routes in the "reslist" group: a fragment service and a search-list
 * service. Both go into the caller's map, and nothing is written if that map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.reslist.ResListFragmentServiceImpl
import com.evmerel.theme.service.ResSearchListServiceImpl

class `ARouter$$Group$$reslist` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas["/reslist/ResListFragmentService"] = RouteMeta.build(RouteType.PROVIDER, ResListFragmentServiceImpl::class.java, "/reslist/reslistfragmentservice", "reslist", null, -1, Int.MIN_VALUE)
        // ResSearchListServiceImpl comes from a different package than ResListFragmentServiceImpl,
        // yet both are stored with the group string "reslist".
        atlas["/reslist/ResSearchList"] = RouteMeta.build(RouteType.PROVIDER, ResSearchListServiceImpl::class.java, "/reslist/ressearchlist", "reslist", null, -1, Int.MIN_VALUE)
    }
}
