/*
 * Registers four PROVIDER routes in the "payment" group, each tying a "/payment/" path to one of
 * the imported payment service implementations. The caller's map receives every entry, and
 * re-running loadInto overwrites the same keys.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.pay.payment.impl.H5VipPayServiceImpl
import com.evmerel.theme.pay.payment.impl.PayUtilServiceImpl
import com.evmerel.theme.pay.payment.impl.PaymentServiceImpl
import com.evmerel.theme.pay.payment.impl.VivoPaymentServiceImpl

class `ARouter$$Group$$payment` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            // Returning early on null means no partial set of payment routes is ever written.
            return
        }
        // Here each key drops the Impl suffix of its class, so "/payment/H5VipPayService" resolves
        // to H5VipPayServiceImpl.
        atlas["/payment/H5VipPayService"] = RouteMeta.build(RouteType.PROVIDER, H5VipPayServiceImpl::class.java, "/payment/h5vippayservice", "payment", null, -1, Int.MIN_VALUE)
        atlas["/payment/PayUtilService"] = RouteMeta.build(RouteType.PROVIDER, PayUtilServiceImpl::class.java, "/payment/payutilservice", "payment", null, -1, Int.MIN_VALUE)
        atlas["/payment/PaymentService"] = RouteMeta.build(RouteType.PROVIDER, PaymentServiceImpl::class.java, "/payment/paymentservice", "payment", null, -1, Int.MIN_VALUE)
        atlas["/payment/VivoPaymentService"] = RouteMeta.build(RouteType.PROVIDER, VivoPaymentServiceImpl::class.java, "/payment/vivopaymentservice", "payment", null, -1, Int.MIN_VALUE)
    }
}
