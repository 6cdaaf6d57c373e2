/*
 * Exports the cropped video, processes its first and end frames, builds wallpaper infos and
 * applies them as a live wallpaper. It then deletes temp files, shows a result toast and finishes
 * the activity.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.utils.ToastUtils

suspend fun LivePhotoCropPresenter.onlyApplyLiveWallpaper(
    view: CropView,
    applyScreenType: Int,
    activity: Activity?,
    applyType: Int
) {
    // 第一步， 导出视频
    val exportVideoResult = view.exportVideo(
        false,
        applyScreenType,
        mTimeCropSupport,
        resId
    )
    //这里校验视频状态
    val videoList = checkExportVideoState(exportVideoResult)

    // If the export check yields no videos, this returns early, with no toast, no cleanup and no
    // finishActivity call.
    if(videoList.isEmpty()) return

    // 第二步， 处理开头结尾帧逻辑
    val cropLiveWallpaperApplyDelegate = createCropLiveWallpaperApplyDelegate(activity)
    // The frame-processing result, not the raw list, is what builds the wallpaper infos; the raw
    // video list is what gets deleted later.
    val result = cropLiveWallpaperApplyDelegate.dealFistAndEndFrameOfCropVideo(
        videoList,
        isVideoRing(),
        mPlayStyle,
        false
    )

    // 第三步， 创建视频或者ThemeEdit使用的壁纸信息列表
    val cropWallpaperList = cropLiveWallpaperApplyDelegate.createApplyOrThemeEditerWallpaperInfos(
        false,
        result,
        applyType,
        false
    )

    // Only the first info is reported, and the guard is needed because first() throws on an empty
    // list.
    if(cropWallpaperList.isNotEmpty()){
        reportBindWallpaperDialogClick(cropWallpaperList.first())
    }

    // 第四步， 设置视频壁纸
    val applySuccess = applyLiveWallpaper(activity, cropWallpaperList)
    //删除其他的临时文件
    deleteVideoOtherTempFile(videoList)
    // 第五步， 显示toast
    if (applySuccess) {
        ToastUtils.showWallpaperCropApplySuccessToast()
    } else {
        ToastUtils.showApplyFailedToast()
    }
    // The activity finishes whether or not applying succeeded, after cleanup and the toast.
    view.finishActivity()
}
