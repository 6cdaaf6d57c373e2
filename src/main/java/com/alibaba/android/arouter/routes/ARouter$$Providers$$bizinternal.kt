/*
 * Fills the given provider map with two PROVIDER routes: PrivacyService goes to PrivacyServiceImpl
 * and IApplicationModule to InternalApplication. A null map is ignored.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.InternalApplication
import com.evmerel.theme.privacy.PrivacyServiceImpl

class `ARouter$$Providers$$bizinternal` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.theme.privacy.PrivacyService"] = RouteMeta.build(RouteType.PROVIDER, PrivacyServiceImpl::class.java, "/internal/privacy", "internal", null, -1, -2147483648)
        // The bizexternal group uses this same IApplicationModule key, so in a shared map the
        // value that stays is from whichever group was loaded last.
        providers["com.evmerel.theme.IApplicationModule"] = RouteMeta.build(RouteType.PROVIDER, InternalApplication::class.java, "/BizInternal/internalApplication", "BizInternal", null, -1, -2147483648)
    }
}
