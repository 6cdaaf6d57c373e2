/*
 * Registers one provider, the make-font utils service implementation, in its own group under
 * /BizMakeFontMakeFontUtilsService/utils.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.makefont.utils.BizMakeFontMakeFontUtilsServiceImpl

class `ARouter$$Group$$BizMakeFontMakeFontUtilsService` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // The group name is the lowercased first path segment, as in every other entry.
        atlas.put("/BizMakeFontMakeFontUtilsService/utils", RouteMeta.build(RouteType.PROVIDER, BizMakeFontMakeFontUtilsServiceImpl::class.java, "/bizmakefontmakefontutilsservice/utils", "bizmakefontmakefontutilsservice", null, -1, Int.MIN_VALUE))
    }
}
