/*
 * Applies an OCR result to the presenter. On success it fills the mantle and selection views,
 * notifies the listener and decides whether the live-text button shows. When a failed result came
 * with code 100, it posts a toast instead. performShowLiveButton holds the button rule: non-empty
 * text with any code except 130 shows the button, and code 100 also runs onLiveButtonClick.
 * Otherwise the button shows only for phone, link or email content or for enough text area.
 */
package com.vivo.livetextsdk.presenter

import android.os.SystemClock
import android.view.View
import app.config5.LiveTextEnvironment
import app.geometry.OfflineOcrResult
import app.geometry.OfflineOcrResultWrap
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.ToastTask
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter
import platform.SupportUtils

/**
 * OCR 出结果
 * @param data OCR 结果
 * @param showCode 触发方式
 */
fun PhotoPresenter.setWordData(data: OfflineOcrResultWrap, showCode: Int) {
    if (data.lineIndex == 200 && data.lineBeans.size > 0) {
        // Both keys get an uptime timestamp before the views receive the data.
        data.extraInfo.put("deal data", SystemClock.uptimeMillis())
        data.extraInfo.put("ui", SystemClock.uptimeMillis())
        mantleView?.setData(data)
        photoSelectView?.setData(data)
        liveTextListener?.onWordDataPrepared()
        // Devices with cutout support leave this step to setCutoutData, which makes the view
        // visible after a code-200 cutout.
        if (!SupportUtils.isSupportCutout(LiveTextEnvironment.instance.getContext())) {
            photoSelectView?.visibility = View.VISIBLE
        }
        performShowLiveButton(data, showCode)
        if (liveTextButton != null && liveTextButton?.visibility == View.VISIBLE) {
            PointReporter.getLiveButtonShow().reportAppStart()
            guideShown = false
        }
    } else if (showCode == 100) {
        val msg = LiveTextUtils2.getStringById(R.string.livetext_no_text_to_extract)
        VWorkerManager.postOnMainThread(ToastTask(msg, 0))
    }
}

/**
 * 是否显示 LiveTextButton
 * @param data 识别结果
 * @param code 触发方式
 */
fun PhotoPresenter.performShowLiveButton(data: OfflineOcrResultWrap, code: Int) {
    val lines: List<OfflineOcrResult> = data.lineBeans
    if (lines.size > 0 && code != 130) {
        if (code == 100) {
            onLiveButtonClick()
        }
        liveTextButton?.strategyGone = false
        liveTextButton?.makeVisible()
    } else {
        // 无文字或悬停触发时，按识别内容决定是否显示
        for (i in 0 until lines.size) { // 识别到电话/邮箱/网址
            if (lines[i].getPhoneNumTexts().size != 0
                || lines[i].linkNumTexts.size != 0
                || lines[i].emailNumTexts.size != 0
            ) {
                LiveTextLog.debug("PhotoPresenter", "performShowLiveButton has ner data")
                liveTextButton?.makeVisible()
                return
            }
        }
        // Each line's area is the length of the edge from point 0 to point 1 times the edge from
        // point 0 to point 3, summed over all lines. Example: a single box with edges 0.5 and 0.3
        // gives 0.15, so the button shows. A lone line of 0.05 sets strategyGone, while two lines
        // totalling 0.05 show the button. An empty list sums to 0 and sets strategyGone.
        var textArea = 0.0
        for (i in lines.indices) {
            val lineBox = lines[i].boxes
            val width: Double = Math.sqrt(
                ((lineBox.get(2) - lineBox.get(0)) * (lineBox.get(2) - lineBox.get(0))
                        + (lineBox.get(3) - lineBox.get(1)) * (lineBox.get(3) - lineBox.get(1))).toDouble()
            )
            val height: Double = Math.sqrt(
                ((lineBox.get(6) - lineBox.get(0)) * (lineBox.get(6) - lineBox.get(0))
                        + (lineBox.get(7) - lineBox.get(1)) * (lineBox.get(7) - lineBox.get(1))).toDouble()
            )
            textArea += width * height
        }
        LiveTextLog.debug("PhotoPresenter", "performShowLiveButton textArea = $textArea")
        if (textArea > 0.02) {
            if (lines.size == 1) {
                if (textArea > 0.1) {
                    liveTextButton?.makeVisible()
                } else {
                    liveTextButton?.strategyGone = true
                }
            } else {
                liveTextButton?.makeVisible()
            }
        } else {
            liveTextButton?.strategyGone = true
            LiveTextLog.debug("PhotoPresenter", "performShowLiveButton area less than 0.02 ")
        }
    }
}
