/*
 * Gathers one button click's parameters and sends them through report(). Callers set the public
 * fields beforehand: start time, recognition flag, selected text, sub mode, card type and OCR
 * lines. reportClick reads shared state from PointReporter.INSTANCE.pointBean. The selection
 * persists across calls, and a "select_all" click overwrites it with the full text.
 */
package app.quaritro

import app.display.util.MiscUtils
import app.geometry.OfflineOcrResult
import com.vivo.livetextsdk.point.PointReporter

class ClickReport : PointBase() {
    var recStartTime: Long? = null
    var recognized = false
    var mSelectedWords: String? = null
    var subMode: String? = null
    var cardType: String? = null

    var lines: List<OfflineOcrResult>? = null

    fun reportClick(btn: String, isJump: Boolean) {
        // Params are cleared first, so values from an earlier click never leak into this report.
        params.clear()

        // Static recognition sends type "2" when mode is 0 and "1" otherwise, while dynamic
        // recognition always sends "2".
        if (PointReporter.INSTANCE.pointBean.isStatic) {
            putParam("rec_type", "static")
            if (PointReporter.INSTANCE.pointBean.mode == 0) {
                putParam("type", "2")
            } else {
                putParam("type", "1")
            }
        } else {
            putParam("rec_type", "dynamic")
            putParam("type", "2")
        }

        if ("select_all" == btn) {
            mSelectedWords = PointReporter.getAllText()
        }

        putParam("app_name", PointReporter.getComponentPackageNames())
        putParam("app_activity", PointReporter.getComponentClassNames())
        if (subMode != null) {
            putParam("sub_mode", subMode!!)
        }

        if (cardType != null) {
            putParam("card_type", cardType!!)
        }
        putParam("btn", btn)
        putParam("trace_id", PointReporter.INSTANCE.pointBean.traceId)

        if ("copy" == btn || "share" == btn || "translate" == btn || "search_for" == btn) {
            // The count is the selection's length after MiscUtils strips newlines and spaces, and
            // a null selection gives "0".
            val selectedWordNum = if (mSelectedWords == null) "0" else MiscUtils.removeNewlinesAndSpaces(
                mSelectedWords!!
            )!!.length.toString()
            putParam("selected_word_num", selectedWordNum)
            putParam("selected_rareword_num", MiscUtils.countWordsInText(mSelectedWords))
            putParam("minor_lang_num", MiscUtils.countScriptCharacters(mSelectedWords))

            // is_vertical is "1" when any OCR line has isChanged set.
            val isVertical = lines!!.any { it.isChanged }
            putParam("is_vertical", if (isVertical) "1" else "0")

            // Rotation codes 0 to 3 become degrees joined by "|", so [0, 1, 3] gives "0|90|270".
            // Unknown codes leave an empty segment, so [0, 5] gives "0|".
            val angles = lines!!.mapIndexed { index, result ->
                if (index != 0) "|${
                    when (result.rotation) {
                        0 -> "0"
                        1 -> "90"
                        2 -> "180"
                        3 -> "270"
                        else -> ""
                    }
                }" else when (result.rotation) {
                    0 -> "0"
                    1 -> "90"
                    2 -> "180"
                    3 -> "270"
                    else -> ""
                }
            }.joinToString("")

            putParam("text_angle", angles)
        }

        if ("translate" == btn) {
            putParam("rec_result", if (recognized) "1" else "0")
        }

        putParam("is_jump", if (isJump) "1" else "0")

        // rec_dur is added only for qr_code and translate clicks, and only once recStartTime has
        // been set.
        if ("qr_code" == btn || "translate" == btn) {
            if (recStartTime != null) {
                putParam("rec_dur", (System.currentTimeMillis() - recStartTime!!).toString())
            }
        }
        // exp_dur runs from pointBean.startTime and is left out for copy and select_all.
        if ("copy" != btn && "select_all" != btn) {
            putParam(
                "exp_dur",
                (System.currentTimeMillis() - PointReporter.INSTANCE.pointBean.startTime)
                    .toString()
            )
        }
        putParam("type", PointReporter.INSTANCE.pointBean.pointType)

        putParam("livetext_stat", if (PointReporter.liveTextStat) "1" else "0")
        // Split screen and small window states are added only for point types "2", "3" and "8".
        if ("2" == PointReporter.INSTANCE.pointBean.pointType || "3" == PointReporter.INSTANCE.pointBean.pointType || "8" == PointReporter.INSTANCE.pointBean.pointType) {
            putParam("split_screen_stat", PointInfo.getSplitScreenState())
            putParam("small_window_stat", PointInfo.getSmallWindowState())
        }
        report()
    }
}
