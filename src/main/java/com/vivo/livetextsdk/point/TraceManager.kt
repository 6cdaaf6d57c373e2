/*
 * Fills a PointReporter's four sample-text fields from the asset font.txt. Each field takes the
 * text between the end of one label marker and the start of the next, in the fixed order searched.
 */
package com.vivo.livetextsdk.point

import app.config5.LiveTextEnvironment
import app.util2.LiveTextLog
import java.nio.charset.Charset

/**
 * Reads the sample texts of each script section from assets/font.txt.
 */
internal fun loadFontText(reporter: PointReporter) {
    try {
        val context = LiveTextEnvironment.instance.application!!
        val inputStream = context.assets.open("font.txt")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        val s = String(buffer, Charset.forName("utf8"))
        val rareIndex = s.indexOf("生僻字：")
        val japaneseIndex = s.indexOf("日语：")
        val keywordIndex = s.indexOf("拉丁：")
        val koreanIndex = s.indexOf("韩语：")
        reporter.apply {
            // Only this section keeps its newlines. A missing or misordered label makes substring
            // throw; the catch logs it, and fields already assigned keep their values.
            chineseChars = s.substring(rareIndex + "生僻字：".length, japaneseIndex)
            japaneseChars =
                s.substring(japaneseIndex + "日语：".length, keywordIndex).replace("\n", "")
            matchChars = s.substring(keywordIndex + "拉丁：".length, koreanIndex).replace("\n", "")
            koreanChars =
                s.substring(koreanIndex + "韩语：".length, s.length).replace("\n", "")
        }
    } catch (e: Exception) {
        LiveTextLog.debug("TraceManager", "exception = $e")
    }
}
