/*
 * Registers the single PROVIDER route "/internal/privacy", backed by PrivacyServiceImpl in group
 * "internal". A null map leaves nothing registered.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.privacy.PrivacyServiceImpl

class `ARouter$$Group$$internal` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // Key and stored path are identical here because the path is already all lower-case.
        atlas["/internal/privacy"] = RouteMeta.build(RouteType.PROVIDER, PrivacyServiceImpl::class.java, "/internal/privacy", "internal", null, -1, Int.MIN_VALUE)
    }
}
