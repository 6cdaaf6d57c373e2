/*
 * Registers one provider, the gold-task utils service implementation, under
 * /GoldTaskUtilsService/utils in the goldtaskutilsservice group. A null map is left alone and
 * nothing is added.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.utils.GoldTaskUtilsServiceImpl

class `ARouter$$Group$$GoldTaskUtilsService` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas.put("/GoldTaskUtilsService/utils", RouteMeta.build(RouteType.PROVIDER, GoldTaskUtilsServiceImpl::class.java, "/goldtaskutilsservice/utils", "goldtaskutilsservice", null, -1, Int.MIN_VALUE))
    }
}
