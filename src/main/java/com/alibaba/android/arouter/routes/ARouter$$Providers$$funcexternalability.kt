/*
 * Fills ARouter's provider index with twelve entries. Each entry maps a service interface's fully
 * qualified name to route metadata naming its implementation class, path and group. The caller
 * owns the map, and this method only adds entries: it never reads or removes any. The entries span
 * several groups: funcExternalAbility, payment, collect and two single-service groups. In each
 * entry the group argument is the path's first segment, not the module name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.DataGather.cpddatareport.CPDDataReportManagerServiceImpl
import com.evmerel.theme.collect.impl.CyneLorServiceImpl
import com.evmerel.theme.pay.payment.impl.H5VipPayServiceImpl
import com.evmerel.theme.pay.payment.impl.PayUtilServiceImpl
import com.evmerel.theme.pay.payment.impl.PaymentServiceImpl
import com.evmerel.theme.pay.payment.impl.VivoPaymentServiceImpl
import com.evmerel.theme.pay.purchase.PurchaseServiceImpl
import com.evmerel.theme.security.SecurityServiceImpl
import com.evmerel.theme.security.SecurityStaticServiceImpl
import com.evmerel.theme.share.ShareServiceImpl
import com.evmerel.theme.utils.GoldTaskUtilsServiceImpl
import com.evmerel.theme.utils.PromCardUtilsServiceImpl

public class `ARouter$$Providers$$funcexternalability` : IProviderGroup {
  public override fun loadInto(providers: MutableMap<String, RouteMeta>?): Unit {
    // A null map is ignored, so the call adds nothing and raises no error.
    if (providers == null) {
      return
    }
    // The key is the interface name, not the path, so a lookup by service type finds this entry.
    // The path /GoldTaskUtilsService/utils and its group are carried only inside the RouteMeta.
    providers.put("com.evmerel.theme.service.GoldTaskUtilsService", RouteMeta.build(RouteType.PROVIDER, GoldTaskUtilsServiceImpl::class.java, "/GoldTaskUtilsService/utils", "GoldTaskUtilsService", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.CPDDataReportManagerService", RouteMeta.build(RouteType.PROVIDER, CPDDataReportManagerServiceImpl::class.java, "/funcExternalAbility/CPDDataReportManagerService", "funcExternalAbility", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.PurchaseService", RouteMeta.build(RouteType.PROVIDER, PurchaseServiceImpl::class.java, "/funcExternalAbility/purchase", "funcExternalAbility", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.SecurityService", RouteMeta.build(RouteType.PROVIDER, SecurityServiceImpl::class.java, "/funcExternalAbility/security", "funcExternalAbility", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.ShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl::class.java, "/funcExternalAbility/share", "funcExternalAbility", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.SecurityStaticService", RouteMeta.build(RouteType.PROVIDER, SecurityStaticServiceImpl::class.java, "/funcExternalAbility/staticSecurity", "funcExternalAbility", null, -1, -2147483648))
    // The key's package, rich.payment.service, differs from the implementation's package,
    // pay.payment.impl. Only the key string is matched on lookup, so it must equal the interface's
    // exact name.
    providers.put("com.evmerel.theme.rich.payment.service.H5VipPayService", RouteMeta.build(RouteType.PROVIDER, H5VipPayServiceImpl::class.java, "/payment/H5VipPayService", "payment", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.PayUtilService", RouteMeta.build(RouteType.PROVIDER, PayUtilServiceImpl::class.java, "/payment/PayUtilService", "payment", null, -1, -2147483648))
    providers.put("com.evmerel.theme.rich.payment.service.PaymentService", RouteMeta.build(RouteType.PROVIDER, PaymentServiceImpl::class.java, "/payment/PaymentService", "payment", null, -1, -2147483648))
    providers.put("com.evmerel.theme.rich.payment.service.VivoPaymentService", RouteMeta.build(RouteType.PROVIDER, VivoPaymentServiceImpl::class.java, "/payment/VivoPaymentService", "payment", null, -1, -2147483648))
    providers.put("com.evmerel.theme.service.PromCardUtilsService", RouteMeta.build(RouteType.PROVIDER, PromCardUtilsServiceImpl::class.java, "/PromCardUtilsService/utils", "PromCardUtilsService", null, -1, -2147483648))
    // This is the only entry here in group collect. Looking up this interface name yields
    // CyneLorServiceImpl.
    providers.put("com.evmerel.theme.rich.collect.CyneLorService", RouteMeta.build(RouteType.PROVIDER, CyneLorServiceImpl::class.java, "/collect/CyneLorService", "collect", null, -1, -2147483648))
  }
}
