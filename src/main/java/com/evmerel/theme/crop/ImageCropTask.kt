/*
 * Runnable whose action code picks one step on the image crop activity. Codes 0 and 1 dismiss the
 * loading dialog, code 2 starts decoding, and any other code recolours the views.
 */
package com.evmerel.theme.crop

import android.graphics.Bitmap
import com.evmerel.theme.utils.CommonUtils2

class ImageCropTask(private val activity: ImageCropNewActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.dismissLoadDialog()
            }

            1 -> {
                activity.dismissLoadDialog()
            }

            2 -> {
                // The loading text is shown only on non-fold devices; decoding starts on both
                // kinds, and is skipped when the crop view is null.
                if (!CommonUtils2.getInstance().isFold) {
                    val loadingText = activity.resources.getString(R.string.flip_loading_image)
                    activity.showLoadDialog(loadingText)
                }
                val cropImageview = activity.getCropImageView()
                cropImageview?.let {
                    activity.colorCropPresenter?.decodeImage(cropImageview.imageView)
                }
            }

            else -> {
                // ImageCropViewProvider with code 2 is cast to a bitmap supplier, and
                // lastPreviewImageBitmap is passed alongside it.
                activity.setViewColor(ImageCropViewProvider(activity, 2) as () -> Bitmap?, activity.lastPreviewImageBitmap)
            }
        }
    }
}
