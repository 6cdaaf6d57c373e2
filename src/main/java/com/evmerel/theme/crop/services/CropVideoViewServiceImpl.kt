/*
 * Exposes the crop video view through a service registered with ARouter, building a new view on
 * each call.
 */
package com.evmerel.theme.crop.services

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.individualize.service.CropVideoViewService
import com.evmerel.theme.crop.widget.ThemeEditerCropVideoView
import video.player.VideoController

@Route(path = "/CropFuncModule/CropVideoViewService")
class CropVideoViewServiceImpl : CropVideoViewService{
    override fun getCropVideoView(context: Context): VideoController {
        return ThemeEditerCropVideoView(context);
    }

    override fun getMinCropPixelSize(): Int {
        // Fixed minimum of 200 pixels, the same on every call.
        return 200;
    }

    override fun init(context: Context?) {

    }
}
