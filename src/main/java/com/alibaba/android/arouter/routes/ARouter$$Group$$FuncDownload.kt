/*
 * Registers the download provider under /FuncDownload/resDownloadService. The key keeps its
 * lowercase r while the stored path is fully lowercased, and a null map adds nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.resdownload.ResDownloadServiceImpl

class `ARouter$$Group$$FuncDownload` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas.put("/FuncDownload/resDownloadService", RouteMeta.build(RouteType.PROVIDER, ResDownloadServiceImpl::class.java, "/funcdownload/resdownloadservice", "funcdownload", null, -1, Int.MIN_VALUE))
    }
}
