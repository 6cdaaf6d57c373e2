/*
 * Dialog click listener whose behaviour depends on dialogKind, and which casts the host to the
 * matching activity type. For the base crop and video kinds, the positive button opens the system
 * picture permission screen for this app and then finishes the activity. Any other button closes
 * that activity instead. The image kind ignores the button and resumes cropping.
 */
package com.evmerel.theme.crop

import android.content.DialogInterface
import android.content.Intent
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.utils.ThemeLog

class DialogClickHandler(
    val hostActivity: VivoBaseActivity,
    // 0: CropBaseNewActivity, 1: ImageCropNewActivity, else: VideoCropActivity
    val dialogKind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        var activity = this.hostActivity
        when (this.dialogKind) {
            0 -> {
                var cropActivity = activity as CropBaseNewActivity
                // -1 is DialogInterface.BUTTON_POSITIVE.
                if (which == -1) {
                    try {
                        val intent = Intent("com.vivo.permissionmanager.pic.control")
                        intent.putExtra("app_label", cropActivity.resources.getString(R.string.app_name_theme_os_6_0))
                        intent.putExtra("pkg_name", ThemeApp.getInstance().packageName)
                        intent.putExtra("is_clone", false)
                        // The intent carries the app label, this package name and is_clone false;
                        // if launching throws, the error is only logged.
                        cropActivity.startActivity(intent)
                    } catch (e: Exception) {
                        ThemeLog.e("CropBaseNewActivity", "start pic control failed !， error:" + e.message)
                    }
                    ThemeLog.d("CropBaseNewActivity", "handleMediaSourceFail finish")
                    // Reached after a successful launch or a caught failure, so the activity
                    // finishes either way.
                    cropActivity.finish()
                } else {
                    ThemeLog.d("CropBaseNewActivity", "handleMediaSourceFail closeActivity")
                    // Negative, neutral or other buttons close the activity with true instead of
                    // finishing it directly.
                    cropActivity.closeActivity(true)
                }
            }
            1 -> {
                var imageActivity = activity as ImageCropNewActivity
                // Runs for any button: shows the cropping loading dialog, handles the
                // choose-is-back state with false, then starts a new edit if a presenter exists.
                imageActivity.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
                CropCommonUtils.dealImageChooseIsBack(imageActivity, imageActivity.mFrom, false)
                imageActivity.mPresenter?.toCreateNewEdit()
            }
            else -> {
                var videoActivity = activity as VideoCropActivity
                if (which == -1) {
                    try {
                        val intent = Intent("com.vivo.permissionmanager.pic.control")
                        intent.putExtra("app_label", videoActivity.resources.getString(R.string.app_name_theme_os_6_0))
                        intent.putExtra("pkg_name", ThemeApp.getInstance().packageName)
                        intent.putExtra("is_clone", false)
                        videoActivity.startActivity(intent)
                    } catch (e: Exception) {
                        ThemeLog.e("VideoCropActivity", "start pic control failed !， error:" + e.message)
                    }
                    videoActivity.finish()
                } else {
                    // Mirrors the base branch, but leaves through exitWithResult(true).
                    videoActivity.exitWithResult(true)
                }
            }
        }
    }
}
