package com.evmerel.theme.attendance.widgetedit

import android.graphics.Bitmap
import app.geometry.CutoutBean
import com.evmerel.theme.utils.ThemeLog
import com.vivo.livetextsdk.presenter.i_2

class CutoutResultCallback(
    val fragment: ImageEditDialogFragment,
    val picture: Bitmap
) : mi.m_2 {

    companion object {
        private const val TAG = "ImageEditDialogFragment"
    }

    override fun processCallback(
        bitmapId: String,
        resultType: Int,
        resultCode: Int,
        result: Any
    ) {
        ThemeLog.d(TAG, "processCallback bitmapId=$bitmapId, resultType=$resultType, resultCode=$resultCode")
        // Any code other than 200 marks the cutout failed and re-enables the cutout button before
        // returning.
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
        // The result carries its own status as well; only 200 there lets the flow continue.
        if (cutoutResult.resultCode != 200) {
            fragment.cutoutState = ImageEditDialogFragment.CutoutState.FAILED
            fragment.cutoutButton.isEnabled = true
            ThemeLog.d(TAG, "invalid cutout result, resultCode=$resultCode, cutoutBean=$cutoutResult")
            return
        }
        // Only a result delivered directly is cached under its bitmapId, so a later type 0 call
        // for the same id can read it.
        if (result is CutoutBean) {
            fragment.cutoutResultCache[bitmapId] = result
        }
        // resetPhotoPresenter
        val presenter = fragment.photoPresenter as i_2
        val rect = fragment.bitmapRect
        val clickListener = StickerCutoutCallback(fragment, picture)
        // The angle is fixed at 0, so the width and height swap branches below never run and both
        // scales stay 1.
        val bitmapAngle = 0
        qi.q_2.a(
            "PhotoPresenter",
            "resetData bitmapAngle=" + bitmapAngle + " old=" + presenter.D + "  new=" + bitmapId
        )
        presenter.z?.let { mantleView ->
            var scaleX = 1f
            var scaleY = 1f
            // 如果旋转90或270度，宽高互换
            if (bitmapAngle % 360 * -1 == -90 || bitmapAngle % 360 * -1 == -270) {
                scaleY = rect.height() / rect.width()
                scaleX = rect.width() / rect.height()
            }

            val imageRect = qi.r_2.F(rect, scaleY, scaleX, rect)
            mantleView.A.set(imageRect)
            mantleView.w = mantleView.A.right - mantleView.A.left
            mantleView.x = mantleView.A.bottom - mantleView.A.top
            mantleView.H.set(mantleView.A)
            mantleView.I.set(rect)
            mantleView.G = bitmapAngle
        }
        presenter.B?.let { photoSelectView ->
            var scaleX = 1f
            var scaleY = 1f
            // 如果旋转90或270度，宽高互换
            if (bitmapAngle % 360 * -1 == -90 || bitmapAngle % 360 * -1 == -270) {
                scaleY = rect.height() / rect.width()
                scaleX = rect.width() / rect.height()
            }

            photoSelectView.I1.set(rect)
            photoSelectView.K1 = photoSelectView.I1.width()
            photoSelectView.J1 = photoSelectView.I1.height()
            photoSelectView.J.set(
                qi.r_2.F(
                    rect,
                    scaleY,
                    scaleX,
                    rect
                )
            )
            photoSelectView.c0 = photoSelectView.J.width()
            photoSelectView.b0 = photoSelectView.J.height()
            photoSelectView.T = bitmapAngle
        }

        presenter.F?.setRectF(rect)
        presenter.D = bitmapId
        if (presenter.D == presenter.E) {
            presenter.E = ""
        }
        // Data is set only for a non-null result and a rect with positive width and height;
        // otherwise only a log line is written.
        val isSucess = (result != null && rect != null && rect.width() > 0f && rect.height() > 0f)
        if (isSucess) {
            qi.q_2.a("PhotoPresenter", "setdata  showType=null")
            presenter.d(result, bitmapId, null, null, null, clickListener, bitmapAngle, 130)
        } else {
            qi.q_2.a("PhotoPresenter", "data is null or rect is not legal")
        }

        // Reached on every path past the two 200 checks, whether or not data was set.
        fragment.cutoutButton.isEnabled = true
    }
}
