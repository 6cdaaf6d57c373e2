/*
 * Registers eight "bizcommon" routes in a caller-supplied map: two providers and six activities,
 * each with a lowercase path and group and the same null, -1 and Integer.MIN_VALUE trailing
 * arguments. A null map makes the method return before any put, and because Map.put replaces
 * existing values, loading this group twice keeps one entry per key.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.EnableSuccessPromptActivity
import com.evmerel.theme.ImmersionResPreviewActivity
import com.evmerel.theme.ResFullPreview
import com.evmerel.theme.ResPreview
import com.evmerel.theme.inputmethod.SyriBexLocalActivity
import com.evmerel.theme.os.app.Privacy
import com.evmerel.theme.ring.RingAbilityServiceImpl
import com.evmerel.theme.service.BizCommonServiceImpl

class `ARouter$$Group$$BizCommon` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    // Provider keys here name the service, BizCommonService and RingAbilityService, while the
    // registered classes carry an "Impl" suffix.
    atlas.put("/BizCommon/BizCommonService", RouteMeta.build(RouteType.PROVIDER, BizCommonServiceImpl::class.java, "/bizcommon/bizcommonservice", "bizcommon", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCommon/EnableSuccessPromptActivity", RouteMeta.build(RouteType.ACTIVITY, EnableSuccessPromptActivity::class.java, "/bizcommon/enablesuccesspromptactivity", "bizcommon", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCommon/ImmersionResPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, ImmersionResPreviewActivity::class.java, "/bizcommon/immersionrespreviewactivity", "bizcommon", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCommon/SyriBexLocalActivity", RouteMeta.build(RouteType.ACTIVITY, SyriBexLocalActivity::class.java, "/bizcommon/inputskinlocalactivity", "bizcommon", null, -1, Integer.MIN_VALUE))
    // Registered as an ACTIVITY like the other non-provider entries in this group.
    atlas.put("/BizCommon/Privacy", RouteMeta.build(RouteType.ACTIVITY, Privacy::class.java, "/bizcommon/privacy", "bizcommon", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCommon/ResFullPreview", RouteMeta.build(RouteType.ACTIVITY, ResFullPreview::class.java, "/bizcommon/resfullpreview", "bizcommon", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizCommon/ResPreview", RouteMeta.build(RouteType.ACTIVITY, ResPreview::class.java, "/bizcommon/respreview", "bizcommon", null, -1, Integer.MIN_VALUE))
    // RingAbilityServiceImpl comes from the ring package, yet it is placed in this group rather
    // than in a group of its own.
    atlas.put("/BizCommon/RingAbilityService", RouteMeta.build(RouteType.PROVIDER, RingAbilityServiceImpl::class.java, "/bizcommon/ringabilityservice", "bizcommon", null, -1, Integer.MIN_VALUE))
  }
}
