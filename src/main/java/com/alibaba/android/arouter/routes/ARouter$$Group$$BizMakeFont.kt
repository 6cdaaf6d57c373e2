/*
 * Adds the bizmakefont group's routes to the supplied map: one preview fragment and two
 * activities. Keys keep their capitals, while the path stored in each meta is lowercase; for
 * example, the key /BizMakeFont/MakeFontMainActivity is stored with the path
 * /bizmakefont/makefontmainactivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.makefont.ImmersionResMakeFontPreview
import com.evmerel.theme.makefont.MakeFontMainActivity
import com.evmerel.theme.makefont.ResMakeFontFullPreview

class `ARouter$$Group$$BizMakeFont` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas.put("/BizMakeFont/ImmersionResMakeFontPreview", RouteMeta.build(RouteType.FRAGMENT, ImmersionResMakeFontPreview::class.java, "/bizmakefont/immersionresmakefontpreview", "bizmakefont", null, -1, Int.MIN_VALUE))
        // Unlike its two siblings, this entry passes 16 instead of Int.MIN_VALUE as its last
        // argument, so keep that value when editing this line.
        atlas.put("/BizMakeFont/MakeFontMainActivity", RouteMeta.build(RouteType.ACTIVITY, MakeFontMainActivity::class.java, "/bizmakefont/makefontmainactivity", "bizmakefont", null, -1, 16))
        atlas.put("/BizMakeFont/ResMakeFontFullPreview", RouteMeta.build(RouteType.ACTIVITY, ResMakeFontFullPreview::class.java, "/bizmakefont/resmakefontfullpreview", "bizmakefont", null, -1, Int.MIN_VALUE))
    }
}
