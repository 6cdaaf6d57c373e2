/*
 * Adds two provider routes of the cropfuncmodule group to the given map, a video-view service and
 * a crop service, both pointing at implementation classes. A null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.crop.services.CropFuncServiceImpl
import com.evmerel.theme.crop.services.CropVideoViewServiceImpl

class `ARouter$$Group$$CropFuncModule` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas.put("/CropFuncModule/CropVideoViewService", RouteMeta.build(RouteType.PROVIDER, CropVideoViewServiceImpl::class.java, "/cropfuncmodule/cropvideoviewservice", "cropfuncmodule", null, -1, Int.MIN_VALUE))
        // The key names FuncCropService, while the class is CropFuncServiceImpl, and callers look
        // up the key, not the class name.
        atlas.put("/CropFuncModule/FuncCropService", RouteMeta.build(RouteType.PROVIDER, CropFuncServiceImpl::class.java, "/cropfuncmodule/funccropservice", "cropfuncmodule", null, -1, Int.MIN_VALUE))
    }
}
