/*
 * Processes a multi-picture choice event and then sends the result down one of two raster paths.
 * When CenterRectHelper.rasterDeepCheck accepts the lock-screen wallpaper info of type 1 and the
 * current edit theme info, the deep path runs with the dialog and handler. Otherwise the picture
 * process is notified with the activity's choose-image operation, and its Boolean result goes with
 * startTime to handleRaster.
 */
package com.evmerel.theme.themeEditer.view

import android.app.Dialog
import android.os.Handler
import com.evmerel.theme.eventbus.MultiPicChooseEventMessage
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import app.anim.config.ThemeEditerLoaderConfig

suspend fun onMultiPicChooseEventMessageBlock(
    activity: ThemeEditerActivity,
    event: MultiPicChooseEventMessage,
    dialog: Dialog?,
    handler: Handler,
    startTime: Long
) {
    val processMultiPicture = activity.processMultiPicture(event)
    val curScreenLockPaperInfo: PaperInfo? = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenLockPaperInfo()
    val curScreenEditThemeInfo: EditThemeInfo? = ThemeEditerLoaderConfig.params?.editThemeItem?.getCurScreenEditThemeInfo()
    val wallpaperInfo = curScreenLockPaperInfo?.getWallpaperInfo(1)
    if (CenterRectHelper.rasterDeepCheck(wallpaperInfo, curScreenEditThemeInfo, false)) {
        // If the check passes but wallpaperInfo is null, neither path runs.
        if (wallpaperInfo != null) {
            activity.handleRasterDeep(wallpaperInfo, curScreenEditThemeInfo, processMultiPicture, dialog, handler)
        }
    } else {
        val chooseImageOperate: Int = activity.chooseImageOperate
        val processResult: Boolean = activity.notifyPictureProcess(processMultiPicture, chooseImageOperate)
        activity.handleRaster(processMultiPicture, dialog, handler, processResult, startTime)
    }
}
