/*
 * Crops the current image for the AIGC flow while a loading dialog is shown. On the IO dispatcher
 * it runs the crop through a static-wallpaper delegate, reports the click, builds the AIGC
 * wallpaper info and closes the screen.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MediaCropPresenter.cropAigc(callback: CropView, activity: Activity) {
    val dialogMessage =ThemeApp.getInstance().getString(R.string.cropping)

    callback.showLoadDialog(dialogMessage)

    val cropAigcDelegate = this.createCropStaticWallpaperApplyDelegate(activity)

    withContext(Dispatchers.IO) {
        cropAigcDelegate.startCropForAigc(
            resId,
            mInnerBitmap,
        )

        // When isOnlineResExist is false, changeResult is "0" and the AIGC ids and play style are
        // sent as empty strings. changePage falls back to MediaResourceTypes.TYPE_ONLINE when
        // there is no current media item.
        reportAigcBtnClick(
            cropPage = previewFromType,
            changeResult = if (isOnlineResExist) "1" else "0",
            changePage = mCurrentItemMedia?.contentType ?: MediaResourceTypes.TYPE_ONLINE,
            aigcResId = if (isOnlineResExist) mCurrentItemMedia?.resId else "",
            aigcBid = if (isOnlineResExist) mCurrentItemMedia?.aigcAuthorId else "",
            aigcSong = if (isOnlineResExist) mCurrentItemMedia?.aigcGuid else "",
            changePageStyle = if (isOnlineResExist) mPlayStyle.toString() else "",
        )

        // This runs in the same IO block as the crop and the report, so the info is built only
        // after startCropForAigc has returned.
        cropAigcDelegate.createAigcWallpaperInfo(
            mResourceType = mResourceType,
            previewFromType = previewFromType,
            isOnlineResExist = isOnlineResExist,
        )

        callback.finishActivity()
    }
}
