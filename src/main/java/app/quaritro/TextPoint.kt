/*
 * Sends text-related trace points. The constructor's variant selects the point code in init and,
 * in reportTranslate, how the three string arguments are read. Each report fills fields from
 * PointReporter's pointBean and statistics and then calls report(). reportSelection also stores
 * the selection on PointReporter's click point before building its report.
 */
package app.quaritro

import app.config5.LiveTextEnvironment
import app.display.util.MiscUtils
import com.vivo.livetextsdk.point.PointReporter
import java.util.LinkedList

internal class TextPoint(private val variant: Int) : PointBase() {

    /**
     * This method doesn't clear params first, so any fields left from an earlier report on this
     * instance are sent along.
     */
    fun reportAppStart() {
        // Uses the host application's package name rather than PointReporter's component names.
        val packageName = LiveTextEnvironment.instance.application!!.packageName
        putParam("app_name", packageName)
        putParam("type", PointReporter.INSTANCE.pointBean.pointType)
        putParam("sdk_ver", "4.4.0.0")
        report()
    }

    /**
     * 翻译触发上报
     * @param btnOrSrcLang
     *	variant为4时是源语言，否则是按钮
     * @param srcOrTarLang
     *	variant为4时是目标语言，否则是源语言
     * @param tarLangOrWordNum
     *	variant为4时是选中词数，否则是目标语言
     */
    fun reportTranslate(btnOrSrcLang: String?, srcOrTarLang: String?, tarLangOrWordNum: String?) {
        // With variant 4 the arguments are source language, target language and selected word
        // count, and app_activity comes from component class names. Every other variant reads the
        // first argument as btn and takes app_activity from pointBean.activity.
        if (this.variant == 4) {
            this.params.clear()
            val bean = PointReporter.INSTANCE.pointBean
            // A static session sends type "2" when mode is 0 and "1" otherwise; a dynamic session
            // sends "2".
            if (bean.isStatic) {
                putParam("rec_type", "static")
                if (bean.mode == 0) {
                    putParam("type", "2")
                } else {
                    putParam("type", "1")
                }
            } else {
                putParam("rec_type", "dynamic")
                putParam("type", "2")
            }
            putParam("app_name", PointReporter.getComponentPackageNames())
            putParam("app_activity", PointReporter.getComponentClassNames())
            putParam("trace_id", bean.traceId)
            putParam("selected_word_num", tarLangOrWordNum)
            // Both language arguments go through MiscUtils.mapLanguageName before they are sent.
            putParam("src_lang", MiscUtils.mapLanguageName(btnOrSrcLang))
            putParam("tar_lang", MiscUtils.mapLanguageName(srcOrTarLang))
            putParam("type", bean.pointType)
            putParam("livetext_stat", if (PointReporter.liveTextStat) "1" else "0")
            report()
        } else {
            this.params.clear()
            val bean = PointReporter.INSTANCE.pointBean
            if (bean.isStatic) {
                putParam("rec_type", "static")
                if (bean.mode == 0) {
                    putParam("type", "2")
                } else {
                    putParam("type", "1")
                }
            } else {
                putParam("rec_type", "dynamic")
                putParam("type", "2")
            }
            putParam("app_name", PointReporter.getComponentPackageNames())
            // activity is lateinit in PointInfo, so this throws if it was never assigned.
            putParam("app_activity", bean.activity)
            putParam("trace_id", bean.traceId)
            putParam("btn", btnOrSrcLang)
            putParam("src_lang", MiscUtils.mapLanguageName(srcOrTarLang))
            putParam("tar_lang", MiscUtils.mapLanguageName(tarLangOrWordNum))
            putParam("type", bean.pointType)
            putParam("livetext_stat", if (PointReporter.liveTextStat) "1" else "0")
            report()
        }
    }

    /**
     * 文字选择触发上报
     * @param subModeText
     *	子模式
     * @param cardType
     *	卡片类型
     * @param selectedShape
     *	选中行数据
     * @param selectedText
     *	选中文字
     */
    fun reportSelection(subModeText: String?, cardType: String?, selectedShape: LinkedList<Any?>?, selectedText: String?) {
        this.params.clear()
        // Copies the selection onto PointReporter's click point; a null subModeText is stored
        // there as an empty string.
        val clickPoint = PointReporter.INSTANCE.getPointLiveTextClick()
        clickPoint.subMode = subModeText ?: ""
        clickPoint.cardType = cardType
        clickPoint.setSelectedText(selectedText)
        clickPoint.lineBeans = selectedShape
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
        putParam("type", PointReporter.INSTANCE.pointBean.pointType)
        putParam("app_name", PointReporter.getComponentPackageNames())
        putParam("app_activity", PointReporter.getComponentClassNames())
        putParam("sub_mode", subModeText)
        putParam("card_type", cardType)
        putParam("total_word_num", PointReporter.totalWordNum.toString())
        putParam("total_rareword_num", PointReporter.totalRareWordNum.toString())
        putParam("minor_lang_num", PointReporter.minorLangNumberJsonTmp)
        // Selected counts are added only for non-null text in the "text" sub-mode. The count is
        // the length after MiscUtils.removeNewlinesAndSpaces, and a null result there throws.
        if (selectedText != null && "text" == subModeText) {
            val cleanedText = MiscUtils.removeNewlinesAndSpaces(selectedText)
            putParam("selected_word_num", cleanedText!!.length.toString())
            putParam("selected_rareword_num", MiscUtils.countWordsInText(selectedText))
        }
        putParam("trace_id", PointReporter.INSTANCE.pointBean.traceId)
        putParam("livetext_stat", if (PointReporter.liveTextStat) "1" else "0")
        putParam("sdk_ver", "4.4.0.0")
        putParam("is_vertical", "0")
        putParam("text_angle", PointReporter.textAngle)
        // Split-screen and small-window fields are added only for point types "2", "3" and "8";
        // they read system settings and, for small windows, use reflection.
        when (PointReporter.INSTANCE.pointBean.pointType) {
            "2", "3", "8" -> {
                putParam("split_screen_stat", PointInfo.Companion.getSplitScreenState())
                putParam("small_window_stat", PointInfo.Companion.getSmallWindowState())
            }
        }
        report()
    }

    init {
        // This block runs during construction, so pointCode is set before any report. Variants 1
        // to 5 each get their own code, and any other value gets the default.
        pointCode = when (variant) {
            1 -> "001|001|02|244"
            2 -> "002|001|02|244"
            3 -> "002|003|01|244"
            4 -> "004|001|02|244"
            5 -> "004|002|01|244"
            else -> "001|001|01|244"
        }
    }
}
