/*
 * Registers ten PROVIDER routes into the map ARouter passes to loadInto, each keyed by the
 * qualified interface name a caller asks for. Groups follow the first path segment: four under
 * "BaseRich" with paths "/BaseRich/main/...", two under "service", two under "reslist", one under
 * "baseRichUi" and one under "widgets". Repeated writes to a key replace the earlier value. A null
 * map returns at once.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.BaseRichUiServiceImpl
import com.evmerel.theme.PageInfoServiceImpl
import com.evmerel.theme.ThemeFragmentServiceImpl
import com.evmerel.theme.reslist.ResListFragmentServiceImpl
import com.evmerel.theme.service.CommercialServiceImpl
import com.evmerel.theme.service.NegativeFeedbackServiceImpl
import com.evmerel.theme.service.OperationCompController
import com.evmerel.theme.service.ResPreviewServiceImpl
import com.evmerel.theme.service.ResSearchListServiceImpl
import com.evmerel.theme.widgets.impl.FunWidgetsServiceImpl

class `ARouter$$Providers$$bizrichui` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.evmerel.theme.service.CommercialService"] = RouteMeta.build(RouteType.PROVIDER, CommercialServiceImpl::class.java, "/BaseRich/main/CommercialService", "BaseRich", null, -1, -2147483648)
        providers["com.evmerel.theme.service.NegativeFeedbackService"] = RouteMeta.build(RouteType.PROVIDER, NegativeFeedbackServiceImpl::class.java, "/BaseRich/main/NegativeFeedbackService", "BaseRich", null, -1, -2147483648)
        // The key names the IOperationCompController interface in com.evmerel.theme.rich. Lookups
        // by that interface use this key, while lookups by path use
        // "/BaseRich/main/OperationComponentController".
        providers["com.evmerel.theme.rich.IOperationCompController"] = RouteMeta.build(RouteType.PROVIDER, OperationCompController::class.java, "/BaseRich/main/OperationComponentController", "BaseRich", null, -1, -2147483648)
        providers["com.evmerel.theme.service.ResPreviewService"] = RouteMeta.build(RouteType.PROVIDER, ResPreviewServiceImpl::class.java, "/BaseRich/main/ResPreviewService", "BaseRich", null, -1, -2147483648)
        providers["com.evmerel.theme.service.BaseRichUiService"] = RouteMeta.build(RouteType.PROVIDER, BaseRichUiServiceImpl::class.java, "/service/BaseRichUiService", "service", null, -1, -2147483648)
        providers["com.evmerel.theme.service.PageInfoService"] = RouteMeta.build(RouteType.PROVIDER, PageInfoServiceImpl::class.java, "/service/PageInfoService", "service", null, -1, -2147483648)
        providers["com.evmerel.theme.service.ResListFragmentService"] = RouteMeta.build(RouteType.PROVIDER, ResListFragmentServiceImpl::class.java, "/reslist/ResListFragmentService", "reslist", null, -1, -2147483648)
        // This path ends in "ResSearchList" without the Service suffix that the key carries, and
        // it shares the "reslist" group with the fragment service above.
        providers["com.evmerel.theme.service.ResSearchListService"] = RouteMeta.build(RouteType.PROVIDER, ResSearchListServiceImpl::class.java, "/reslist/ResSearchList", "reslist", null, -1, -2147483648)
        // "baseRichUi" and the "BaseRich" group above are different strings, so they form separate
        // groups.
        providers["com.evmerel.theme.service.ThemeFragmentService"] = RouteMeta.build(RouteType.PROVIDER, ThemeFragmentServiceImpl::class.java, "/baseRichUi/ThemeFragmentService", "baseRichUi", null, -1, -2147483648)
        providers["com.evmerel.theme.service.FunWidgetsService"] = RouteMeta.build(RouteType.PROVIDER, FunWidgetsServiceImpl::class.java, "/widgets/FunWidgetsService", "widgets", null, -1, -2147483648)
    }
}
