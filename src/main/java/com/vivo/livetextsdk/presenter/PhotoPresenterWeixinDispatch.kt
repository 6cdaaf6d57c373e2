/*
 * Handles a click on a code result meant for an external app. It makes sure the presenter's bitmap
 * is loaded and builds an intent for that app's launcher activity. It then either reports a
 * not-installed result or crops and saves the code region before launching. Both outcomes go
 * through launchVtouchScanResult with the same intent and request id. A missing bitmap or any
 * exception is reported through PointReporter as a failed 8014 click.
 */
package com.vivo.livetextsdk.presenter

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import app.geometry.CodeLiveTextResult
import app.util2.ImageSaveUtils
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import com.vivo.livetextsdk.point.PointReporter
import java.util.Arrays

internal fun PhotoPresenter.weixinDispatch(codeLiveTextResult: CodeLiveTextResult) {
    // Reloaded from this result's own bitmapId rather than currentBitmapId, the same result that
    // supplies the corners used below.
    if (bitmap == null || (bitmap!!.isRecycled)) {
        //收口点击跳转逻辑处理
        bitmap = LiveTextUtils2.decodeSampledBitmap(codeLiveTextResult.bitmapId);
    }

    val context = photoSelectView?.context
    val qrCodeBitmap = bitmap

    try {
        if (qrCodeBitmap != null) {

            var corner: FloatArray = codeLiveTextResult.corner
            LiveTextLog.debug("InteractionUtils", "weixinDispatch:corner=${Arrays.toString(corner)}")

            val intent = Intent()
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            intent.setComponent(
                ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.setPackage("com.tencent.mm")

            // A null context returns without any report, unlike a missing bitmap.
            if (context == null) {
                LiveTextLog.debug("InteractionUtils", "context is null")
                return
            }

            //跳转微信前检测是否已安装
            if (!LiveTextUtils.isAppInstalled(
                    0,
                    "com.tencent.mm",
                    context
                )
            ) {
                // When the app is not installed, result code 202 is sent with the prepared intent,
                // and nothing is cropped or saved.
                val requestId = "wechat_applet"
                LiveTextUtils.launchVtouchScanResult(
                    context, 202, 2,
                    1, 8014, requestId,
                    intent, null, null, null, null
                )
                return
            }
            //识别到微信小程序码，存图，跳转微信
            val bitmap1: Bitmap = Bitmap.createBitmap(
                qrCodeBitmap,
                (corner[0] * qrCodeBitmap.width).toInt(),
                (corner[1] * qrCodeBitmap.height).toInt(),
                (Math.abs(
                    corner[2] - corner[0]
                ) * qrCodeBitmap.width).toInt(),
                ((Math.abs(
                    corner[7] - corner[1] // 矩阵原图点展开xy一一对应 7
                ) * qrCodeBitmap.height).toInt())
            )
            // The crop is saved before launchVtouchScanResult is called, so a failure while saving
            // skips the launch and is reported by the catch.
            ImageSaveUtils.saveBitmapToAlbum(bitmap1)
            val requestId = "wechat_applet"
            LiveTextUtils.launchVtouchScanResult(
                context, 200, 2,
                1, 8014, requestId,
                intent, null, null, null, null
            )
        } else {
            LiveTextLog.debug("InteractionUtils", "weixinDispatch bitmap is null")
            //上报bi
            PointReporter.getQrcodePoint().reportCardClick(
                "8014",
                "3",
                false
            )
        }
    } catch (e: Exception) {
        LiveTextLog.debug("InteractionUtils", "weixinDispatch=" + e)
        //上报bi
        PointReporter.getQrcodePoint().reportCardClick(
            "8014",
            "3",
            false
        )
    }
}
