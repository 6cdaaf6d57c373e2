/*
 * Handles a click on a recognition result. It reads the outcome from the result Bundle and then
 * takes one of three paths: it crops and saves the code region before calling
 * launchVtouchScanResultSafely, it starts the Bundle's intent directly, or it forwards a non-200
 * result. The presenter's bitmap is shared state that this function may reload by currentBitmapId
 * before cropping. The crop reads the corner array as fractions of that bitmap, so both must
 * describe the same image.
 */
package com.vivo.livetextsdk.presenter

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import app.util2.ImageSaveUtils
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import com.vivo.livetextsdk.point.PointReporter

/**
 * 跳转逻辑处理
 * @param result  图片识别结果
 * @param decodedCode 解码内容
 * @param corner 二维码角点坐标
 */
fun PhotoPresenter.dispatchSuccess(result: Bundle, decodedCode: String, corner: FloatArray) {
    //收口点击跳转逻辑处理
    if ((bitmap == null || bitmap!!.isRecycled) && (result.getInt("code") == 200 && (result.getInt("type") == 8014 || result.getInt("type") == 8022))) {
        // Reloaded only for a code-200 result of type 8014 or 8022, because only that branch crops
        // the bitmap.
        bitmap = LiveTextUtils2.decodeSampledBitmap(currentBitmapId)
    }

    val context = photoSelectView?.context
    // A local snapshot, so the null check and the crop below see the same bitmap even though the
    // field is mutable.
    val qrCodeBitmap = bitmap

    // 从Bundle中获取qr需要的内容
    val requestMsg = result.getString("requestId")
    val code = result.getInt("code")
    val rawType = result.getInt("rawType")
    val type = result.getInt("type")
    val from = result.getInt("from")
    // This is a safe cast: a missing key or a Parcelable that is not an Intent yields null.
    val intent: Intent? = result.getParcelable<Parcelable>("intent") as? Intent
    val jumpData: String? = result.getString("data")
    val packageName: String? = result.getString("packageName")
    LiveTextLog.debug("InteractionUtils", "dealQrResult code = " + code)
    if (code == 200) {
        if (type == 8014 || type == 8022) {
            if (qrCodeBitmap != null) {
                // 二维码需要先存图片再跳转处理
                try {
                    // Corners are fractions of the bitmap. The first pair gives x and y, the x gap
                    // to the second point gives the width, and the y gap to the fourth point gives
                    // the height. Example: corners 0.1, 0.2, 0.5, with index 7 at 0.6, on a
                    // 1000x800 bitmap give a 400x320 crop at (100,160). A region outside the
                    // bitmap makes createBitmap throw, and the catch below reports the failure.
                    val bitmap1 = Bitmap.createBitmap(
                        qrCodeBitmap!!,
                        (corner!![0] * qrCodeBitmap.width).toInt(),
                        (corner!![1] * qrCodeBitmap.height).toInt(),
                        (Math.abs(corner!![2] - corner!![0])
                                * qrCodeBitmap.width).toInt(),
                        ((Math.abs(corner!![7] - corner!![1])
                                * qrCodeBitmap.height).toInt())
                    )
                    ImageSaveUtils.saveBitmapToAlbum(bitmap1)
                    LiveTextUtils.launchVtouchScanResultSafely(
                        context, code, from, rawType, type, decodedCode,
                        intent, jumpData, null, null, null
                    )
                } catch (e: Exception) {
                    LiveTextLog.debug("InteractionUtils", "dealQrResult=" + e)
                    //上报bi
                    PointReporter.getQrcodePoint().reportCardClick(type.toString(), "3", false)
                }
            }
        } else if (type == 8003) {
            val iotDeviceInfo = result.getString("iotDeviceInfo")
            LiveTextUtils.launchVtouchScanResultSafely(
                context, code, from, rawType, type, decodedCode,
                intent, jumpData, iotDeviceInfo, null, null
            )
        } else {
            // The Boolean from startActivitySafely decides the report: true gives status "2" and
            // success, while a null intent or false gives "3" and failure.
            if (intent != null && LiveTextUtils.startActivitySafely(context, intent)) {
                //上报bi
                PointReporter.getQrcodePoint().reportCardClick(type.toString(), "2", true)
            } else {
                //上报bi
                PointReporter.getQrcodePoint().reportCardClick(type.toString(), "3", false)
            }
        }
    } else {
        // Every code other than 200 goes to launch with packageName, whatever the
        // type.
        LiveTextLog.debug(
            "InteractionUtils",
            "dealQrResult jump2VtouchDeal = " + code + " packageName = " + packageName
        )
        //非成功结果跳转 vtouch 处理
        LiveTextUtils.launchVtouchScanResultSafely(
            context,
            code,
            from,
            rawType,
            type,
            decodedCode,
            intent,
            jumpData,
            null,
            null,
            packageName
        )
    }
}
