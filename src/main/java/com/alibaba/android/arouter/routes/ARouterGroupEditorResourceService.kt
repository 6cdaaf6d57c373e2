/*
 * Registers EditorResourceServiceImpl as the only provider in the editorResourceService group.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.themeEditer.arouter.EditorResourceServiceImpl

class `ARouter$$Group$$editorResourceService` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Key "/editorResourceService/service" becomes path "/editorresourceservice/service" and
        // group "editorresourceservice"; only the first segment changes, since "service" is
        // already lowercase.
        map["/editorResourceService/service"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                EditorResourceServiceImpl::class.java,
                "/editorresourceservice/service",
                "editorresourceservice",
                null,
                -1,
                -2147483648
            )
    }
}
