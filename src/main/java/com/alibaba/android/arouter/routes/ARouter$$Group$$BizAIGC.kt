/*
 * Registers the five "bizaigc" routes, four activities and one provider, in a caller-supplied map;
 * a null map leaves the method without changes. Each key keeps its mixed case while the stored
 * path is its all-lowercase form, and every entry shares the same null, -1 and Integer.MIN_VALUE
 * trailing arguments.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.aigc.AIGCMainActivity
import com.evmerel.theme.aigc.AIGeneratedResultActivity
import com.evmerel.theme.aigc.AIImageGeneratedActivity
import com.evmerel.theme.aigc.AITextGeneratedActivity
import com.evmerel.theme.aigc.service.AIGCServiceImpl

class `ARouter$$Group$$BizAIGC` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    atlas.put("/BizAIGC/AIGCMainActivity", RouteMeta.build(RouteType.ACTIVITY, AIGCMainActivity::class.java, "/bizaigc/aigcmainactivity", "bizaigc", null, -1, Integer.MIN_VALUE))
    // This key keeps the class's "Impl" suffix, so the route name matches the implementation class
    // rather than a service name.
    atlas.put("/BizAIGC/AIGCServiceImpl", RouteMeta.build(RouteType.PROVIDER, AIGCServiceImpl::class.java, "/bizaigc/aigcserviceimpl", "bizaigc", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizAIGC/AIGeneratedResultActivity", RouteMeta.build(RouteType.ACTIVITY, AIGeneratedResultActivity::class.java, "/bizaigc/aigeneratedresultactivity", "bizaigc", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizAIGC/AIImageGeneratedActivity", RouteMeta.build(RouteType.ACTIVITY, AIImageGeneratedActivity::class.java, "/bizaigc/aiimagegeneratedactivity", "bizaigc", null, -1, Integer.MIN_VALUE))
    atlas.put("/BizAIGC/AITextGeneratedActivity", RouteMeta.build(RouteType.ACTIVITY, AITextGeneratedActivity::class.java, "/bizaigc/aitextgeneratedactivity", "bizaigc", null, -1, Integer.MIN_VALUE))
  }
}
