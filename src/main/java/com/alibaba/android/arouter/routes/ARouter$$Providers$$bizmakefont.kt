/*
 * Registers a single PROVIDER route for BizMakeFontMakeFontUtilsServiceImpl, keyed by the
 * qualified name of BizMakeFontMakeFontUtilsService. Its group "BizMakeFontMakeFontUtilsService"
 * is the path's first segment, and a null map makes loadInto return early.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.makefont.utils.BizMakeFontMakeFontUtilsServiceImpl

class `ARouter$$Providers$$bizmakefont` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.theme.service.BizMakeFontMakeFontUtilsService"] = RouteMeta.build(RouteType.PROVIDER, BizMakeFontMakeFontUtilsServiceImpl::class.java, "/BizMakeFontMakeFontUtilsService/utils", "BizMakeFontMakeFontUtilsService", null, -1, -2147483648)
    }
}
