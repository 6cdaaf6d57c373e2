/*
 * Runnable that runs one of two actions on a LockScreenEditFragment, chosen by taskType. Type 0
 * hides the loading view, enables the apply button and fades the card view in over 500 ms. Any
 * other type opens the picker intent when permission is granted.
 */
package com.evmerel.theme.edit

import android.view.animation.AccelerateDecelerateInterpolator
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import wallpaper2.WallpaperHelper

class EditFragmentTask(private val owner: LockScreenEditFragment, private val taskType: Int) : Runnable {
    override fun run() {
        // Only 0 is special; every other value, such as the 1 passed by EditModeActivity, takes
        // the picker branch.
        when (taskType) {
            0 -> {
                owner.loadingView?.hide()
                owner.applyButton?.isEnabled = true
                owner.cardView?.animate()
                    ?.alpha(1f)
                    ?.setDuration(500L)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.setListener(AlphaAnimationEndListener())
                    ?.start()
            }

            else -> {
                // When permission is not granted, only a log line is written.
                if (ThemeUtils.requestPicAndMovPermission(owner.activity, false)) {
                    val intent = WallpaperHelper.getPickWallpaperIntent(owner.activity, 1, false)
                    // A null resolveActivity means no activity handles the intent. Then isEditing
                    // stays unchanged and only an error is logged.
                    if (intent.resolveActivity(owner.requireActivity().packageManager) != null) {
                        owner.isEditing = true
                        owner.resultLauncher?.launch(intent)
                    } else {
                        ThemeLog.e("LockScreenEditFragment", "openGallery no Gallery")
                    }
                } else {
                    ThemeLog.d("LockScreenEditFragment", "checkPermissionAndOpenGallery no permission")
                }
            }
        }
    }
}
