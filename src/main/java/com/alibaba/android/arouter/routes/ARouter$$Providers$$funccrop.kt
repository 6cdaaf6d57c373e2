/*
 * Adds two PROVIDER routes, for CropVideoViewServiceImpl and CropFuncServiceImpl, to the map
 * ARouter hands in, keyed by their service interface names. A null map returns before any write.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.crop.services.CropFuncServiceImpl
import com.evmerel.theme.crop.services.CropVideoViewServiceImpl

class `ARouter$$Providers$$funccrop` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.individualize.service.CropVideoViewService"] = RouteMeta.build(RouteType.PROVIDER, CropVideoViewServiceImpl::class.java, "/CropFuncModule/CropVideoViewService", "CropFuncModule", null, -1, -2147483648)
        // Both entries share group "CropFuncModule". This path ends in "FuncCropService" while the
        // key ends in "CropFuncService", so a lookup by path must use the path's own spelling.
        providers["com.evmerel.individualize.service.CropFuncService"] = RouteMeta.build(RouteType.PROVIDER, CropFuncServiceImpl::class.java, "/CropFuncModule/FuncCropService", "CropFuncModule", null, -1, -2147483648)
    }
}
