/*
 * Crops mInnerBitmap once without splitting and puts one cropped desktop path into mBundle under a
 * device-specific key. It then opens the AIGC generation screen with that bundle. The key and map
 * entry depend on the device: fold devices use "innerPath" or "outPath", and pads and phones use
 * "path".
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ScreenUtils
import app.fold.FoldScreenUtils

internal fun LivePhotoCropPresenter.cropAigcApply(
    staticWallpaperApplyDelegate: CropStaticWallpaperApplyDelegate,
    callback: CropView,
    activity: Activity
) {
    // Fold devices showing the outer screen render from 1002; inner screens and all other devices
    // render from 1001.
    val renderSrcScreenRange =
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen) {
            1002
        } else {
            1001
        }
    // Three of the rects come from range 1001 and one from 1002; the fifth is the 1001 rect
    // requested with the extra argument 2.
    staticWallpaperApplyDelegate.startCrop(
        mInnerBitmap,
        callback.getCropRect(false, 1001),
        callback.getCropRect(false, 1002),
        callback.getCropRect(false, 1001),
        callback.getCropRect(false, 1001, 2),
        cropRatio = 1,
        sourceScreenRange = renderSrcScreenRange,
        needSplit = false,
        needGPMode = false,
        generateSmallImage = false
    )
    // Paths are looked up as Pair(range, variant). A missing entry puts null, and a null mBundle
    // skips the put, but the jump still happens.
    if (CommonUtils2.getInstance().isFold() == true) {
        if (FoldScreenUtils.isInnerScreen) {
            // 打开内屏，传递内屏的裁剪结果
            mBundle?.putString("innerPath", staticWallpaperApplyDelegate.desktopPathMap[Pair(renderSrcScreenRange, 1)])
        } else {
            // 打开外屏，传递外屏的裁剪结果
            mBundle?.putString("outPath", staticWallpaperApplyDelegate.desktopPathMap[Pair(renderSrcScreenRange, 1)])
        }
    } else if (CommonUtils2.getInstance().isPad() == true) {
        // 平板根据横竖屏选择裁剪结果传入
        if (ScreenUtils.isPadVerticalScreen(activity)) {
            // Portrait pads take variant 1 and landscape pads take variant 2 of range 1001.
            mBundle?.putString("path", staticWallpaperApplyDelegate.desktopPathMap[Pair(1001, 1)])
        } else {
            mBundle?.putString("path", staticWallpaperApplyDelegate.desktopPathMap[Pair(1001, 2)])
        }
    } else {
        // 手机直接传入裁剪结果
        mBundle?.putString("path", staticWallpaperApplyDelegate.desktopPathMap[Pair(1001, 1)])
    }
    callback.jumpWithContext(
        "/BizAIGC/AIImageGeneratedActivity",
        mBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    )
    // Above API 33 the crop activity is finished; on older versions only the chooser and dialog
    // are closed, so the activity stays.
    if (Build.VERSION.SDK_INT > 33) {
        callback.finishActivity()
    } else {
        callback.closeChooseBackAndDialog()
    }
}
