/*
 * Fills the "funcexternalability" group with five PROVIDER routes, each mapping a path to one of
 * the imported Impl classes. loadInto writes straight into the caller's map and keeps no state. A
 * null map returns before any entry is written.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.DataGather.cpddatareport.CPDDataReportManagerServiceImpl
import com.evmerel.theme.pay.purchase.PurchaseServiceImpl
import com.evmerel.theme.security.SecurityServiceImpl
import com.evmerel.theme.security.SecurityStaticServiceImpl
import com.evmerel.theme.share.ShareServiceImpl

class `ARouter$$Group$$funcExternalAbility` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        // Each indexed set replaces any entry already under the same key, so loading this group
        // twice still leaves exactly five of its entries in the map.
        atlas["/funcExternalAbility/CPDDataReportManagerService"] = RouteMeta.build(RouteType.PROVIDER, CPDDataReportManagerServiceImpl::class.java, "/funcexternalability/cpddatareportmanagerservice", "funcexternalability", null, -1, Int.MIN_VALUE)
        atlas["/funcExternalAbility/purchase"] = RouteMeta.build(RouteType.PROVIDER, PurchaseServiceImpl::class.java, "/funcexternalability/purchase", "funcexternalability", null, -1, Int.MIN_VALUE)
        atlas["/funcExternalAbility/security"] = RouteMeta.build(RouteType.PROVIDER, SecurityServiceImpl::class.java, "/funcexternalability/security", "funcexternalability", null, -1, Int.MIN_VALUE)
        atlas["/funcExternalAbility/share"] = RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl::class.java, "/funcexternalability/share", "funcexternalability", null, -1, Int.MIN_VALUE)
        // The key reads staticSecurity, but the path stored in RouteMeta is
        // "/funcexternalability/staticsecurity", so a comparison against the RouteMeta path
        // matches only the lower-case form.
        atlas["/funcExternalAbility/staticSecurity"] = RouteMeta.build(RouteType.PROVIDER, SecurityStaticServiceImpl::class.java, "/funcexternalability/staticsecurity", "funcexternalability", null, -1, Int.MIN_VALUE)
    }
}
