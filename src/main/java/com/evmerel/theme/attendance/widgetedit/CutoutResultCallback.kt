/*
 * Handles the outcome of a cutout task for ImageEditDialogFragment. A status other than 200, a
 * missing or non-CutoutBean result, or a CutoutBean whose own code is not 200 sets the fragment's
 * cutout state to FAILED and re-enables its cutout button. On success, a CutoutBean delivered
 * directly is cached by bitmap id so that a later type 0 result can reuse it. The fragment's
 * PhotoPresenter views are then reset to the fragment's bitmap rect, and the presenter gets the
 * result with a StickerCutoutCallback, which receives the picked sticker. Each return path
 * re-enables the cutout button.
 */
package com.evmerel.theme.attendance.widgetedit

import android.graphics.Bitmap
import app.geometry.CutoutBean
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import com.evmerel.theme.utils.ThemeLog
import com.vivo.livetextsdk.presenter.PhotoPresenter
import com.vivo.livetextsdk.presenter.ProcessTaskDispatcher

class CutoutResultCallback(
    val fragment: ImageEditDialogFragment,
    val picture: Bitmap
) : ProcessTaskDispatcher.ResultListener {

    companion object {
        private const val TAG = "ImageEditDialogFragment"
    }

    override fun onResult(
        resultType: Int,
        result: Any?,
        resultCode: Int,
        bitmapId: String?
    ) {
        ThemeLog.d(TAG, "processCallback bitmapId=$bitmapId, resultType=$resultType, resultCode=$resultCode")
        // Only 200 counts as success here; this same code is checked again on the bean itself
        // below.
        if (resultCode != 200) {
            fragment.cutoutState = ImageEditDialogFragment.CutoutState.FAILED
            fragment.cutoutButton.isEnabled = true
            return
        }
        // type 0 reads the cached result, any other type carries the result itself
        val cutoutResult = if (resultType == 0) {
            fragment.cutoutResultCache[bitmapId]
        } else {
            result as? CutoutBean
        }
        // A missing cache entry for type 0, or a result that is not a CutoutBean, ends here as a
        // failure.
        if (null == cutoutResult) {
            fragment.cutoutState = ImageEditDialogFragment.CutoutState.FAILED
            fragment.cutoutButton.isEnabled = true
            ThemeLog.e(TAG, "invalid cutout result, bitmapId=$bitmapId, result=$result")
            return
        }
        // A task status of 200 can still carry a bean that reports its own failure.
        if (cutoutResult.resultCode != 200) {
            fragment.cutoutState = ImageEditDialogFragment.CutoutState.FAILED
            fragment.cutoutButton.isEnabled = true
            ThemeLog.d(TAG, "invalid cutout result, resultCode=$resultCode, cutoutBean=$cutoutResult")
            return
        }
        // Only a bean handed in directly is stored; a type 0 result was read from this cache, so
        // nothing is written back.
        if (result is CutoutBean && bitmapId != null) {
            fragment.cutoutResultCache[bitmapId] = result
        }
        // resetPhotoPresenter
        val presenter = fragment.photoPresenter as PhotoPresenter
        // This rect is used for the mantle view, the select view and the draw view, so they all
        // share one frame.
        val rect = fragment.bitmapRect
        val clickListener = StickerCutoutCallback(fragment, picture)
        // With the angle fixed at 0, both scales stay 1, and the mapped rect has the rect's own
        // proportions.
        val bitmapAngle = 0
        LiveTextLog.debug(
            "PhotoPresenter",
            "resetData bitmapAngle=" + bitmapAngle + " old=" + presenter.currentBitmapId + "  new=" + bitmapId
        )
        presenter.mantleView?.let { mantleView ->
            var scaleX = 1f
            var scaleY = 1f
            // 如果旋转90或270度，宽高互换
            if (bitmapAngle % 360 * -1 == -90 || bitmapAngle % 360 * -1 == -270) {
                // Reached for angles such as 90, where 90 % 360 = 90 and 90 * -1 = -90. A negative
                // angle such as -90 gives 90 and does not match.
                scaleY = rect.height() / rect.width()
                scaleX = rect.width() / rect.height()
            }

            val imageRect = LiveTextUtils2.mapRectCenterToRect(rect, scaleY, scaleX, rect)
            mantleView.bounds.set(imageRect)
            // Width and height come from the bounds just set, and boundsCopy keeps a snapshot of
            // those bounds.
            mantleView.boundsWidth = mantleView.bounds.right - mantleView.bounds.left
            mantleView.boundsHeight = mantleView.bounds.bottom - mantleView.bounds.top
            mantleView.boundsCopy.set(mantleView.bounds)
            mantleView.bitmapRectF.set(rect)
            mantleView.contentRotation = bitmapAngle.toFloat()
        }
        presenter.photoSelectView?.let { photoSelectView ->
            var scaleX = 1f
            var scaleY = 1f
            // 如果旋转90或270度，宽高互换
            if (bitmapAngle % 360 * -1 == -90 || bitmapAngle % 360 * -1 == -270) {
                scaleY = rect.height() / rect.width()
                scaleX = rect.width() / rect.height()
            }

            photoSelectView.contentRect.set(rect)
            photoSelectView.contentWidth = photoSelectView.contentRect.width()
            photoSelectView.contentHeight = photoSelectView.contentRect.height()
            photoSelectView.rotatedRect.set(
                LiveTextUtils2.mapRectCenterToRect(
                    rect,
                    scaleY,
                    scaleX,
                    rect
                )
            )
            photoSelectView.rotatedWidth = photoSelectView.rotatedRect.width()
            photoSelectView.rotatedHeight = photoSelectView.rotatedRect.height()
            photoSelectView.mScrollOffset = bitmapAngle.toFloat()
        }

        presenter.drawSectionView?.setRectF(rect)
        // Becomes the current id even when the final check below skips setData.
        presenter.currentBitmapId = bitmapId
        // A pending id is cleared once the result for it has arrived.
        if (presenter.currentBitmapId == presenter.pendingBitmapId) {
            presenter.pendingBitmapId = ""
        }
        // Checks the raw result rather than cutoutResult, so setData runs only when the listener
        // was handed a non-null result and the rect has positive width and height.
        val isSucess = (result != null && rect != null && rect.width() > 0f && rect.height() > 0f)
        if (isSucess) {
            LiveTextLog.debug("PhotoPresenter", "setdata  showType=null")
            // The clickListener passed here routes a chosen cutout back to the fragment through
            // StickerCutoutCallback.
            presenter.setData(result, bitmapId, null, null, null, clickListener, bitmapAngle, 130)
        } else {
            LiveTextLog.debug("PhotoPresenter", "data is null or rect is not legal")
        }

        // Re-enabled on the success path as well, matching the failure returns above.
        fragment.cutoutButton.isEnabled = true
    }
}
