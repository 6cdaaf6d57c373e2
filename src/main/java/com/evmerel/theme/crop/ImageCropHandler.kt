/*
 * Runs on the given Looper and turns numbered messages into actions on an ImageCropNewActivity.
 * The actions are image-choose back handling, error toasts followed by a delayed exit, showing a
 * decoded bitmap, and media-source failure handling. Each message code selects one branch in
 * handleMessage. Codes that are not listed are only logged. The error branches close the dialog
 * first, then show the toast, and call CropCommonUtils.delayExit last.
 */
package com.evmerel.theme.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils

class ImageCropHandler(private val activity: ImageCropNewActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        ThemeLog.d("ImageCropNewActivity_TAG", "initHandler msg.what:${msg.what}")
        when (msg.what) {
            2 -> {
                // Code 2 passes mFrom, or 0 when the presenter is null, with false; a fresh Intent
                // is then filled by the presenter.
                CropCommonUtils.dealImageChooseIsBack(
                    this@ImageCropHandler.activity,
                    activity.mPresenter?.mFrom ?: 0, false
                )
                val intentData = Intent()
                activity.mPresenter?.setIntentExtra(intentData)
            }

            4 -> {
                activity.closeDialog()
                // Code 4 carries two ints in arg1 and arg2. They are reported as strings before
                // the broken-image toast and the delayed exit.
                activity.mPresenter?.reportAbnormal(msg.arg1.toString(), msg.arg2.toString())
                ToastUtils.showToast(
                    this@ImageCropHandler.activity, this@ImageCropHandler.activity.resources
                        .getString(R.string.flip_the_image_is_broken)
                )
                CropCommonUtils.delayExit(activity)
            }

            5 -> {
                // Code 5 follows the same close, toast and exit path as code 4, but it reports
                // nothing and shows the image-not-set message.
                activity.closeDialog()
                ToastUtils.showToast(
                    this@ImageCropHandler.activity, this@ImageCropHandler.activity.resources.getString(
                        R.string.aigc_image_not_set_error_info))
                CropCommonUtils.delayExit(activity)
            }

            7 -> {
                activity.closeDialog()
                // Code 7 carries the decoded image in obj. Any other type is ignored once the
                // dialog has closed.
                val bitmap = msg.obj
                if (bitmap is Bitmap) {
                    // The bitmap is tagged as Display P3 only when the intent flag "offical" is
                    // true, the OS is Q or later and the device supports P3 colour mode.
                    // setColorSpace changes the tag, not the pixel values.
                    if (activity.intent.getBooleanExtra("offical", false) &&
                        ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())
                    ) {
                        ThemeLog.i(
                            "ImageCropNewActivity_TAG",
                            "setBitmap DISPLAY_P3, originColorSpace: ${bitmap.colorSpace}"
                        )
                        bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))
                    }
                    // The view is sized from the bitmap whether or not its colour space was
                    // changed.
                    activity.getCropImageView()?.setImageviewWidthHeight(bitmap)
                }
            }

            3, 6 -> {
                // Codes 3 and 6 share one failure path. The flag is true only on a fold device
                // running U or later, so a fold device on an older release passes false.
                activity.handleMediaSourceFail(
                    (if (CommonUtils2.getInstance().isFold && ThemeUtils.isAndroidUorLater()) true else false)
                    , R.string.aigc_image_file_is_not_exist, msg
                )
            }
        }
    }
}
