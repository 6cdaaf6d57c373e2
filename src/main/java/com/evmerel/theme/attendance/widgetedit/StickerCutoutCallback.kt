/*
 * Acts as the touch listener that CutoutResultCallback hands to the PhotoPresenter. When a cutout
 * is chosen, the sticker bitmap is stored on the fragment and its state becomes SUCCESS, while the
 * mask is only logged. It reports the picture as the gallery image and never claims a live image;
 * the other callbacks only log or do nothing.
 */
package com.evmerel.theme.attendance.widgetedit

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import com.evmerel.theme.utils.ThemeLog
import com.vivo.livetextsdk.widget.TouchListener

class StickerCutoutCallback(
    val fragment: ImageEditDialogFragment,
    val picture: Bitmap
) : TouchListener {

    companion object {
        private const val TAG = "ImageEditDialogFragment"
    }

    override fun clickAddSticker(staticImg: Bitmap) {
    }

    override fun onClickCutoutChanged(mask: Bitmap, sticker: Bitmap) {
        fragment.cutoutBitmap = sticker
        fragment.cutoutState = ImageEditDialogFragment.CutoutState.SUCCESS
        ThemeLog.d(TAG, "mask=$mask, sticker=$sticker")
    }

    override fun isCurLiveImg(): Boolean {
        return false
    }

    override fun clickMagicMove(
        maskBitmap: Bitmap,
        maskRect: RectF,
        upRect: RectF,
        selectedPoints: List<List<Point>>
    ) {
        ThemeLog.d(TAG, "clickMagicMove")
    }

    override fun getPictureFromGallery(): Bitmap? {
        ThemeLog.d(TAG, "getPictureFromGallery")
        return picture
    }
}
