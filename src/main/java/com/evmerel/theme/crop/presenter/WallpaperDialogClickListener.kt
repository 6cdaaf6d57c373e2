package com.evmerel.theme.crop.presenter

import android.content.DialogInterface
import com.evmerel.individualize.service.LiveWallpaperService

/**
 * Handles the button chosen in one of several wallpaper dialogs, selected by type. The video
 * export starts only when checkLiveWallpaperInstalled returns false. Types 0, 1 and 2 also set
 * cropApplyType to 3 before exporting; any other type leaves it unchanged.
 */
class WallpaperDialogClickListener(
    private val presenter: VideoCropPresenter,
    private val liveWallpaperService: LiveWallpaperService?, private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            2 -> {
                if (which == DialogInterface.BUTTON_POSITIVE &&
                    !presenter.checkLiveWallpaperInstalled(liveWallpaperService!!)) {
                    presenter.cropApplyType = 3
                    presenter.mCallback?.exportVideo()
                }
            }
            1 -> {
                // The confirm dialog is dismissed for every button, including cancel.
                dialog.dismiss()
                // continue (0) chosen
                if (which == 0 &&
                    !presenter.checkLiveWallpaperInstalled(liveWallpaperService!!)
                ) {
                    presenter.cropApplyType = 3
                    presenter.mCallback?.exportVideo()
                }
            }
            0 -> {
                if (which == DialogInterface.BUTTON_POSITIVE &&
                    !presenter.checkLiveWallpaperInstalled(liveWallpaperService!!)
                ) {
                    presenter.cropApplyType = 3
                    presenter.mCallback?.exportVideo()
                }
            }
            else -> {
                // This fallback exports without touching cropApplyType, so whatever value was set
                // earlier still applies.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (!presenter.checkLiveWallpaperInstalled(liveWallpaperService!!)) {
                        presenter.mCallback?.exportVideo()
                    }
                }
            }
        }
    }
}
