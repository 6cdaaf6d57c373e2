/*
 * Registers fourteen BaseRich routes in a caller-supplied map: four providers, six fragments and
 * four activities. Each put maps a mixed-case key to a RouteMeta built from, in RouteMeta.build's
 * argument order, the route type, the target class, a lowercase path, the group, a null
 * parameter-type map, -1 and Integer.MIN_VALUE. The method only writes to the map it is given and
 * keeps no state of its own, so calling it twice on the same map overwrites each entry with a
 * fresh one rather than duplicating it.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.ImmersionResPreviewLocal
import com.evmerel.theme.ImmersionResPreviewOnline
import com.evmerel.theme.ResListSearchActivity
import com.evmerel.theme.operation.ResColumnActivity
import com.evmerel.theme.pad.PadUnsupportedActivity
import com.evmerel.theme.preview.nonimmersive.SyriBexPreviewOnline
import com.evmerel.theme.preview.nonimmersive.ResBasePreview
import com.evmerel.theme.preview.nonimmersive.ResPreviewLocal
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline
import com.evmerel.theme.service.CommercialServiceImpl
import com.evmerel.theme.service.NegativeFeedbackServiceImpl
import com.evmerel.theme.service.OperationCompController
import com.evmerel.theme.service.ResPreviewServiceImpl
import com.evmerel.theme.vipexchange.VipExchangeActivity

/**
 * Registers the BaseRich routes. Every key has a "/main/" or "/pad/" segment after the group, yet
 * the group stored in each RouteMeta is still just "baserich".
 */
class `ARouter$$Group$$BaseRich` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // The bare let runs on this object, so its return leaves loadInto when the map is null, and
    // after this line atlas is smart-cast to non-null.
    atlas?:let{ return }
    // Map.put replaces any value already under a key, so if another group registers the same key,
    // the later put wins.
    atlas.put("/BaseRich/main/CommercialService", RouteMeta.build(RouteType.PROVIDER, CommercialServiceImpl::class.java, "/baserich/main/commercialservice", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ImmersionResPreviewLocal", RouteMeta.build(RouteType.FRAGMENT, ImmersionResPreviewLocal::class.java, "/baserich/main/immersionrespreviewlocal", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ImmersionResPreviewOnline", RouteMeta.build(RouteType.FRAGMENT, ImmersionResPreviewOnline::class.java, "/baserich/main/immersionrespreviewonline", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/SyriBexPreviewOnline", RouteMeta.build(RouteType.FRAGMENT, SyriBexPreviewOnline::class.java, "/baserich/main/inputskinpreviewonline", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/NegativeFeedbackService", RouteMeta.build(RouteType.PROVIDER, NegativeFeedbackServiceImpl::class.java, "/baserich/main/negativefeedbackservice", "baserich", null, -1, Integer.MIN_VALUE))
    // The key and stored path use "OperationComponentController" while the registered class is
    // OperationCompController, so the class name alone does not give this route's key.
    atlas.put("/BaseRich/main/OperationComponentController", RouteMeta.build(RouteType.PROVIDER, OperationCompController::class.java, "/baserich/main/operationcomponentcontroller", "baserich", null, -1, Integer.MIN_VALUE))
    // The only route with a "/pad/" segment, and one of the four ACTIVITY entries.
    atlas.put("/BaseRich/pad/PadUnsupportedActivity", RouteMeta.build(RouteType.ACTIVITY, PadUnsupportedActivity::class.java, "/baserich/pad/padunsupportedactivity", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ResBasePreview", RouteMeta.build(RouteType.FRAGMENT, ResBasePreview::class.java, "/baserich/main/resbasepreview", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ResColumnActivity", RouteMeta.build(RouteType.ACTIVITY, ResColumnActivity::class.java, "/baserich/main/rescolumnactivity", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ResListSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ResListSearchActivity::class.java, "/baserich/main/reslistsearchactivity", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ResPreviewLocal", RouteMeta.build(RouteType.FRAGMENT, ResPreviewLocal::class.java, "/baserich/main/respreviewlocal", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/ResPreviewOnline", RouteMeta.build(RouteType.FRAGMENT, ResPreviewOnline::class.java, "/baserich/main/respreviewonline", "baserich", null, -1, Integer.MIN_VALUE))
    // As with CommercialService and NegativeFeedbackService, the key drops the "Impl" suffix of
    // the registered class.
    atlas.put("/BaseRich/main/ResPreviewService", RouteMeta.build(RouteType.PROVIDER, ResPreviewServiceImpl::class.java, "/baserich/main/respreviewservice", "baserich", null, -1, Integer.MIN_VALUE))
    atlas.put("/BaseRich/main/VipExchangeActivity", RouteMeta.build(RouteType.ACTIVITY, VipExchangeActivity::class.java, "/baserich/main/vipexchangeactivity", "baserich", null, -1, Integer.MIN_VALUE))
  }
}
