/*
 * Helper that passes the live photo view's current bitmap, erased, and the last preview bitmap to
 * the activity's setViewColor.
 */
package com.evmerel.theme.crop

import android.graphics.Bitmap

class UpdateTripsColorLambda(
    private val activity: MediaCropActivity,
) {
    companion object {
        internal fun clearLivePhotoBitmap(activity: MediaCropActivity): Bitmap? {
            // eraseColor(0) fills the bitmap in place with fully transparent pixels; a null bitmap
            // is returned as null.
            val bitmap = activity.livePhotoView.getCurrentSourceBitmap()
            bitmap?.eraseColor(0)
            return bitmap
        }
    }

    internal fun invokeSuspend() {
        activity.setViewColor({ clearLivePhotoBitmap(activity) }, activity.lastPreviewImageBitmap)
    }

}
