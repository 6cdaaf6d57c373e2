/*
 * Registers six crop screens under the funccrop group. Each is an activity route keyed /FuncCrop/
 * plus its class name, with the lowercased form stored as its path. All six share the same params,
 * priority and extra arguments. Adding another crop screen means one more put with its class, its
 * path and the same group name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.crop.CropTransferActivity
import com.evmerel.theme.crop.ImageCropActivity
import com.evmerel.theme.crop.ImageCropNewActivity
import com.evmerel.theme.crop.MediaCropActivity
import com.evmerel.theme.crop.VideoCropActivity
import com.evmerel.theme.crop.VideoCropNewActivity

class `ARouter$$Group$$FuncCrop` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map ends the call before any screen is added.
        if (atlas == null) {
            return
        }
        atlas.put("/FuncCrop/CropTransferActivity", RouteMeta.build(RouteType.ACTIVITY, CropTransferActivity::class.java, "/funccrop/croptransferactivity", "funccrop", null, -1, Int.MIN_VALUE))
        atlas.put("/FuncCrop/ImageCropActivity", RouteMeta.build(RouteType.ACTIVITY, ImageCropActivity::class.java, "/funccrop/imagecropactivity", "funccrop", null, -1, Int.MIN_VALUE))
        // The newer image crop screen has its own key next to /FuncCrop/ImageCropActivity, so both
        // screens stay reachable at the same time.
        atlas.put("/FuncCrop/ImageCropNewActivity", RouteMeta.build(RouteType.ACTIVITY, ImageCropNewActivity::class.java, "/funccrop/imagecropnewactivity", "funccrop", null, -1, Int.MIN_VALUE))
        atlas.put("/FuncCrop/MediaCropActivity", RouteMeta.build(RouteType.ACTIVITY, MediaCropActivity::class.java, "/funccrop/mediacropactivity", "funccrop", null, -1, Int.MIN_VALUE))
        atlas.put("/FuncCrop/VideoCropActivity", RouteMeta.build(RouteType.ACTIVITY, VideoCropActivity::class.java, "/funccrop/videocropactivity", "funccrop", null, -1, Int.MIN_VALUE))
        // Likewise, the newer video crop screen sits beside /FuncCrop/VideoCropActivity instead of
        // replacing it.
        atlas.put("/FuncCrop/VideoCropNewActivity", RouteMeta.build(RouteType.ACTIVITY, VideoCropNewActivity::class.java, "/funccrop/videocropnewactivity", "funccrop", null, -1, Int.MIN_VALUE))
    }
}
