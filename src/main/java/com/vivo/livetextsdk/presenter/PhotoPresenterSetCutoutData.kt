/*
 * Turns a cutout result into the selection view's cutout state. It first obtains a mask and
 * rotates it by the picture angle, then derives contour points. Mask and contour work run on the
 * calling thread; only the view update is launched on Dispatchers.Main through uiScope. Masks
 * decoded from bytes are kept in ScenarioConfig.lruCache under the bitmap id, so a later result
 * for the same id reuses them instead of decoding again.
 */
package com.vivo.livetextsdk.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.view.View
import app.config5.ScenarioConfig
import app.geometry.CutoutBean
import app.util2.LiveTextLog
import com.vivo.livetextimageprocess.ImageProcessJni
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.widget.TouchListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PhotoPresenter.setCutoutData(
    uiScope: CoroutineScope,
    data: CutoutBean,
    bitmapId: String,
    bitmap: Bitmap?,
    listener: TouchListener?,
    triggerDrag: Boolean?,
    filePath: String,
    picAngle: Int
) {
    LiveTextLog.debug("PhotoPresenter", "cutout =${data.bitmapId} picAngle = $picAngle")
    //记录抠图结果耗时
    PointReporter.cutoutEndTime()
    val code: Int = data.resultCode
    if (code == 200) {
        var mask: Bitmap? = data.mask
        if (mask == null) {
            var memoryCache = ScenarioConfig.lruCache
            memoryCache?.let {
                // On a cache hit the decode is skipped. On a miss the bytes are decoded and the
                // result is stored, and a failed decode ends the whole function before any view is
                // touched.
                mask = it.get(bitmapId) as Bitmap?
                if (null == mask) {
                    // 获取掩膜
                    val maskByteArray = data.maskByte
                    mask = decodeSampledBitmapFromByteArray(maskByteArray)
                    if (mask == null) {
                        LiveTextLog.error("PhotoPresenter", "invalid mask")
                        return
                    }
                    it.put(bitmapId, mask!!)
                }
            }
        } else {
            // A mutable copy is taken, so the rotation below recycles the copy and never data.mask
            // itself.
            mask = data.mask?.copy(
                data.mask?.config,
                true
            )
        }
        val needRotate = picAngle != 0
        if (needRotate) {
            mask?.let {
                val m = Matrix()
                val mask1 = it
                // Rotates about the centre. A 90-degree turn of a 400x300 mask yields a 300x400
                // bitmap, after which the unrotated source is recycled.
                m.setRotate(
                    picAngle * 1.0f,
                    (mask1.width / 2).toFloat(), (mask1.height / 2).toFloat()
                )
                mask = Bitmap.createBitmap(mask1, 0, 0, mask1.width, mask1.height, m, true)
                mask1.recycle()
            }
        }

        // Contours supplied in the bean take priority; they are computed from the possibly rotated
        // mask only when the bean's contours are null.
        @Suppress("UNCHECKED_CAST")
        val nestedPoints: List<List<List<Point>>>? =
            data.nestedPoints as List<List<List<Point>>>? ?: ImageProcessJni.processContoursPoints(
                mask,
                0.0125f,
                0
            )
        // 协程化
        uiScope.launch(Dispatchers.Main) {
            if (nestedPoints != null && nestedPoints.isNotEmpty()) {
                if (data.originBitmap == null) {
                    if (bitmap == null && listener == null) {
                        LiveTextLog.debug("PhotoPresenter", "bitmap == null && listen == null")
                    } else {
                        // A null bitmap passes, because the outer check guarantees a listener in
                        // that case. Otherwise both sides must be at most 8000, the aspect ratio
                        // at most 3 either way, and the config ARGB_8888. Example: 6000x1800 has a
                        // ratio of 3.33 and is rejected.
                        val isValidate = (bitmap == null
                                || (bitmap.height <= 8000
                                        && bitmap.width <= 8000
                                        && ((bitmap.height.toFloat() / bitmap.width.toFloat()) <= 3.0f)
                                        && ((bitmap.width.toFloat() / bitmap.height.toFloat()) <= 3.0f)
                                        && (bitmap.config == Bitmap.Config.ARGB_8888))
                                )

                        if (!isValidate) {
                            LiveTextLog.debug("PhotoPresenter", "setData invalid bitmap")
                        } else {
                            photoSelectView?.setCutoutBean(
                                mask,bitmap,nestedPoints,triggerDrag?:false,
                                filePath, bitmapId, picAngle, listener
                            )
                        }
                    }
                } else {
                    // An origin bitmap carried in the bean is used as it is, without the size and
                    // format checks.
                    photoSelectView?.setCutoutBean(
                        mask,
                        data.originBitmap,
                        nestedPoints,
                        triggerDrag ?: false,
                        filePath,
                        bitmapId,
                        picAngle,
                        listener
                    )
                }
            } else {
                LiveTextLog.debug("PhotoPresenter", "no object size =" + nestedPoints?.size)
            }
            // Runs on every code-200 path, including when no contours were found or the bitmap was
            // rejected.
            photoSelectView?.visibility = View.VISIBLE
        }
    } else {
        LiveTextLog.debug("PhotoPresenter", "no cutout")
    }
}

/**
 * 从字节数组解码掩膜，尺寸过大或解码失败时返回 null
 */
private fun decodeSampledBitmapFromByteArray(bytes: ByteArray?): Bitmap? {
    val options = BitmapFactory.Options()
    // The first pass reads only the bounds, so the size limits are checked before any pixels are
    // allocated.
    options.inJustDecodeBounds = true
    if (bytes == null || bytes.isEmpty()) {
        return null
    }
    try {
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    } catch (e: Exception) {
        LiveTextLog.debug("ImageTool2", "decodeSampledBitmapFromByteArray e = $e")
        return null
    }
    val outHeight = options.outHeight
    val outWidth = options.outWidth
    if (outHeight > 20000 || outWidth > 20000) {
        return null
    }
    // 宽高都不小于 1280 时按比例缩小解码
    if (outHeight >= 1280 && outWidth >= 1280) {
        // The decoder scales by inTargetDensity/inDensity. Example: height 2560 and width 3840
        // give 2 < 3, so inDensity is 2560 and the scale is 0.5, producing a 1280x1920 mask.
        if (outHeight / 1280 < outWidth / 1280) {
            options.inDensity = outHeight
        } else {
            options.inDensity = outWidth
        }
        options.inTargetDensity = 1280
    }
    // This must be reset, or the second decode would again return bounds only and no bitmap.
    options.inJustDecodeBounds = false
    LiveTextLog.debug("ImageTool2", "decodeSampledBitmapFromByteArray")
    return try {
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    } catch (e: Exception) {
        LiveTextLog.debug("ImageTool2", "decodeSampledBitmapFromByteArray e = $e")
        null
    }
}
