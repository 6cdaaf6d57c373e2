/*
 * Sends click-type trace points: the constructor fixes pointCode for the instance's life, and each
 * report method builds a fresh parameter set before posting it. Each method starts with
 * params.clear(), fills fields from PointReporter's current pointBean, its component names and its
 * stats, then calls report(), which posts a snapshot. Because of the clear, fields from one call
 * never leak into the next on the same instance.
 */
package app.quaritro

import android.os.SystemClock
import app.display.util.MiscUtils
import com.vivo.livetextsdk.point.PointReporter

/**
 * 点击类型点位上报。
 */
class ClickPoint : PointBase {
    /**
     * pointCodeType values 1 to 4 each select their own code string; any other value, including 0
     * or a negative number, falls back to the default code.
     */
    constructor(pointCodeType: Int) : super() {
        this.pointCode = when (pointCodeType) {
            1 -> "003|001|01|244"
            2 -> "007|001|01|244"
            3 -> "007|001|02|244"
            4 -> "007|002|01|244"
            else -> "00002|244"
        }
    }

    /**
     * Leaves pointCode at PointBase's initial value; use the Int constructor or assign pointCode
     * to report under a specific code.
     */
    constructor() : super()

    /**
     * 触发光标点位上报
     */
    fun reportTriggerCursor(isLongPress: Boolean) {
        this.params.clear()
        putParam("rec_type", "dynamic")
        putParam("type", if (isLongPress) "3" else "2")
        putParam("type", PointReporter.INSTANCE.pointBean.pointType)
        putParam("app_name", PointReporter.getComponentPackageNames())
        putParam("app_activity", PointReporter.getComponentClassNames())
        putParam("trace_id", PointReporter.INSTANCE.pointBean.traceId)
        val btn = "trigger_cursor"
        putParam("btn", btn)
        if ("trigger_cursor" == "insert") {
            putParam("insert_type", null)
            putParam("selected_word_num", "0")
            putParam("selected_rareword_num", MiscUtils.countWordsInText(null))  // 稀有词数
        } else if (btn == "close") {
            putParam("exp_dur", SystemClock.uptimeMillis().toString())
            val boxStatus = StringBuffer()
                .append("0")
                .append("-")
                .append("0")
                .append("-")
                .append("0")
                .append("-")
                .append("0")
            putParam("box_status", boxStatus.toString())
        }
        // report() posts a copy of params, so clearing or refilling params in a later call doesn't
        // change this report.
        this.report()
    }

    /**
     * 主体选择
     * @param modeTotal
     *	主体 mode数
     * @param modeSelected
     *	选线数量
     * @param btn
     *	按钮
     */
    fun reportSubjectSelect(modeTotal: Int, modeSelected: Int, btn: String) {
        // Counts are sent as decimal strings; for example, modeTotal 3 and modeSelected 1 give
        // total_subject_num "3" and selected_subject_num "1".
        this.params.clear()
        putParam("selected_subject_num", modeSelected.toString())
        putParam("btn", btn)
        putParam("total_subject_num", modeTotal.toString())
        putParam("trace_id", PointReporter.INSTANCE.pointBean.traceId)
        putParam("type", PointReporter.INSTANCE.pointBean.pointType)
        this.report()
    }

    /**
     * 数据点位上报
     */
    fun reportCardClick(mode: String?, cardId: String?, selectedMode: Boolean?) {
        this.params.clear()
        putParam("type", PointReporter.INSTANCE.pointBean.pointType)
        putParam("app_name", PointReporter.getComponentPackageNames())
        putParam("app_activity", PointReporter.getComponentClassNames())
        putParam("trace_id", PointReporter.INSTANCE.pointBean.traceId)
        putParam("livetext_stat", if (PointReporter.liveTextStat) "1" else "0")
        putParam("card_type", mode)
        // A null selectedMode throws NullPointerException here, after params were already cleared
        // and partly filled, and no report is posted.
        putParam("is_jump", if (selectedMode!!) "1" else "0")
        putParam("rec_result", cardId)
        this.report()
    }
}
