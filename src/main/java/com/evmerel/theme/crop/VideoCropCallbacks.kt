/*
 * Groups the listener interfaces that VideoCropNewActivity hands to other components and forwards
 * each event to the activity. A wallpaper check result starts a normal export, and surface and
 * play-time changes are posted to the UI thread. An install result decides whether the apply sheet
 * opens. Menu item 101 closes the page, and user interaction pauses playback.
 */
package com.evmerel.theme.crop

import android.view.MenuItem
import androidx.appcompat.widget.VToolbarInternal
import app.themeeditor.OnCheckResultListener
import app.video.PlayTimeListener
import app.video.SurfaceChangeListener
import app.wallpaper.dispatch.DispatchRunnable
import com.evmerel.theme.DataGather.UiUpdateTask
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.crop.widget.UserActionListener
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

class VideoCropCallbacks(private val activity: VideoCropNewActivity) : OnCheckResultListener,
    SurfaceChangeListener, PlayTimeListener, VToolbarInternal.OnMenuItemClickListener, UserActionListener,
    ApplyThemeUtils.InstallCallback {
    override fun OnCheckResult(themeWallpaperInfo: ThemeWallpaperInfoInUse) {
        // The order matters: the selection is passed on first, then the export type is set to
        // Normal, and exportVideo is called last.
        activity.onApplyTypeSelected(themeWallpaperInfo.applyType, themeWallpaperInfo.screenRange)
        activity.exportVideoType = CropExportVideoType.Normal
        activity.exportVideo()
    }

    override fun OnSurfaceChange(p0: Int, p1: Int, width: Int, height: Int) {
        // Only the new width and height reach UiUpdateTask, with code 3, and the first two values
        // are dropped. runOnUiThread runs the task at once on the UI thread and posts it from any
        // other thread.
        activity.runOnUiThread(UiUpdateTask(activity, width, height, 3))
    }

    override fun installResult(result: ThemeConstants.InstallApkResult) {
        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.i("VideoCropNewActivity_TAG", "installLiveWallpaperApk SUCCESS")
            // On SUCCESS applyParam becomes true and the apply sheet opens, with the activity
            // filling three of its arguments. On FAILED applyParam becomes false. Any other result
            // leaves it unchanged.
            activity.applyParam = true
            activity.mCropViewHelper.showStaticWallpaperApplySheet(
                activity,
                activity,
                activity.screenRange,
                activity,
                CropCommonUtils.lockSupportLiveWallpaper()
            )
        } else if (result == ThemeConstants.InstallApkResult.FAILED) {
            activity.applyParam = false
            ThemeLog.i("VideoCropNewActivity_TAG", "installLiveWallpaperApk fail")
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only item 101 reports the click and the duration and then closes the page. True is
        // returned for every item, null included, so each click counts as handled.
        if (item != null && item.itemId == 101) {
            activity.reportCropButtonClick(1)
            activity.reportVideoDurationTime()
            activity.closeActivity(true)
        }
        return true
    }

    override fun onUpdatePlayTime(playTime: Int) {
        // The play time is wrapped with code 5 and handled on the UI thread.
        activity.runOnUiThread(DispatchRunnable(playTime, 5, activity))
    }

    override fun onUserInAction() {
        // reportOperation is set to 1 before playback pauses.
        activity.reportOperation = 1
        activity.pausePlayback()
    }
}
