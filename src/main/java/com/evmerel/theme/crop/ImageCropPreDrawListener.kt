/*
 * Waits until the crop view has a size, then decodes the image into it and stops listening.
 */
package com.evmerel.theme.crop

import android.view.ViewTreeObserver

class ImageCropPreDrawListener(private val activity: ImageCropNewActivity) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Width and height must both be above 0; until then the listener stays registered and
        // checks again before the next draw.
        if (activity.getCropImageView() != null &&
            activity.getCropImageView()?.width!! > 0 && activity.getCropImageView()?.height!! > 0
        ) {
            activity.colorCropPresenter?.decodeImage(activity.getCropImageView()!!.imageView)
            activity.getCropImageView()?.viewTreeObserver?.removeOnPreDrawListener(this)
        }
        // Returning true lets every frame draw, whether or not decoding has started.
        return true
    }
}
