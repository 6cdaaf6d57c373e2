/*
 * Accumulates per-API call durations as '&'-joined strings in counters and mirrors each string
 * into a preference under the same key, so history survives restarts. appendValue and
 * reportRectifySuccess append lastDuration, seeding the in-memory buffer from the preference on
 * first use. reportRectifySuccess also keeps parallel word and rare-word lists. flushDaily, at
 * most once per 24 hours, reports every non-empty success and failure counter and then wipes both
 * memory and preferences. The lateinit buffers and map must be assigned before any method runs, or
 * an UninitializedPropertyAccessException is thrown.
 */
package app.quaritro

import android.text.TextUtils
import app.config5.LiveTextEnvironment
import app.display.util.MiscUtils
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import com.vivo.livetextsdk.point.PointReporter

/**
 * OCR相关接口的耗时点位统计
 */
internal class OcrPointData : PointBase() {
    var lastTime: Long = 0
    /**
     * Callers set this before appendValue or reportRectifySuccess; each call appends it as one
     * more '&'-separated entry.
     */
    var lastDuration: Long = 0
    var ratio: Float = 0f

    /**
     * Source of the word_num entry (its length) and the rare-word count; it is emptied at the end
     * of each reportRectifySuccess.
     */
    lateinit var recognizedText: StringBuffer
    lateinit var rareWordNums: StringBuffer  // 稀有词数
    lateinit var rotation: StringBuffer      // 旋转角度
    lateinit var wordNums: StringBuffer        // 识别词数

    /**
     * Keys are preference names such as "ner_success_dur"; values are StringBuffers once seeded,
     * read back through toString().
     */
    lateinit var counters: HashMap<String?, Any?>           // 各接口耗时记录，以&分隔

    companion object {
        /**
         * 统计以&分隔的段数
         */
        fun countSegments(str: String?): String {
            // Null or empty input yields "0"; otherwise the result is one more than the number of
            // '&' characters, so "120&85&300" gives "3" and "&" gives "2".
            if (TextUtils.isEmpty(str)) return "0"
            var count = 1
            var index = str!!.indexOf("&", 0)
            while (index != -1) {
                count++
                index = str.indexOf("&", index + 1)
            }
            return count.toString()
        }
    }

    /**
     * 追加本次耗时并保存
     */
    fun appendValue(sign: String) {
        // An absent or empty in-memory buffer is reseeded from the saved preference, so earlier
        // entries from a previous process are kept.
        val value = counters.get(sign) as CharSequence?
        if (value == null || value.length == 0) {
            val currentValue = LiveTextUtils2.getPrefString(sign, "")
            counters.put(sign, StringBuffer(currentValue))
        }
        val duration = counters.get(sign) as StringBuffer?
        duration?.append("&")
        duration?.append(lastDuration.toString())
        if (TextUtils.equals(duration?.get(0).toString(), "&")) {
            duration?.deleteCharAt(0)
        }
        // The whole joined string is persisted after every append, not only at flush time.
        LiveTextUtils2.saveStringPref(sign, counters.get(sign).toString())
    }

    /**
     * 记录纠错成功时的点位数据
     */
    fun reportRectifySuccess() {
        LiveTextLog.debug("Point_00001_244Impl", "rectifySuccess")
        val key = "ocrRectify_success_dur"
        // Word and rare-word lists are seeded from their preferences only together with the
        // duration buffer, so all three start from the same saved state.
        val existingDur = counters.get(key) as CharSequence?
        if (existingDur == null || existingDur.length == 0) {
            val prevDur = LiveTextUtils2.getPrefString(key, "")
            val prevWeightStr = LiveTextUtils2.getPrefString("ocrRectify_success_word_num", "")
            val prevDistributionStr = LiveTextUtils2.getPrefString("ocrRectify_success_rare_word_num", "")
            counters.put(key, StringBuffer(prevDur))
            wordNums.append(prevWeightStr)
            rareWordNums.append(prevDistributionStr)
        }
        val durationStr = counters.get(key) as StringBuffer?
        durationStr?.append("&")
        durationStr?.append(lastDuration.toString())
        wordNums.append("&")
        // Appends the character count of recognizedText as-is, with spaces and newlines included.
        wordNums.append(recognizedText.length)
        rareWordNums.append("&")
        rareWordNums.append(MiscUtils.countWordsInText(recognizedText.toString()))
        if (TextUtils.equals(durationStr?.get(0).toString(), "&")) {
            durationStr?.deleteCharAt(0)
        }
        // Indexing [0] can't fail here, because an '&' was appended just above.
        if (TextUtils.equals(wordNums[0].toString(), "&")) {
            wordNums.deleteCharAt(0)
        }
        if (TextUtils.equals(rareWordNums[0].toString(), "&")) {
            rareWordNums.deleteCharAt(0)
        }
        LiveTextUtils2.saveStringPref(key, counters.get(key).toString())
        LiveTextUtils2.saveStringPref("ocrRectify_success_word_num", wordNums.toString())
        LiveTextUtils2.saveStringPref("ocrRectify_success_rare_word_num", rareWordNums.toString())
        // Emptying the text means a later call without new text records a word count of 0.
        recognizedText.setLength(0)
    }

    /**
     * 每天上报一次累计的点位数据并清空
     */
    fun flushDaily() {
        val currentTime = System.currentTimeMillis()
        val ctx = LiveTextEnvironment.instance.application!!
        val firstTime = LiveTextUtils2.getPrefs(ctx).getLong("first_time", 0)
        // With no stored first_time the default is 0, so the first call always passes this check
        // and flushes; otherwise it waits until 86400000 ms have elapsed.
        if (currentTime - firstTime < 86400000) return // 24 hours
        val ctx2 = LiveTextEnvironment.instance.application!!
        // The new window start is stored before reporting, so a failure further down still delays
        // the next flush by 24 hours.
        LiveTextUtils2.getPrefs(ctx2).edit().putLong("first_time", System.currentTimeMillis()).commit()

        // Only counters present and non-empty in the map are reported; the preferences removed
        // below are cleared whether or not they were reported.
        val detectSuccess = counters.get("detect_success_dur")?.toString()
        if (detectSuccess != null && detectSuccess.length != 0) {
            reportSuccess("ocr_detect")
        }
        val detectFailed = counters.get("detect_failed_dur")?.toString()
        if (detectFailed != null && detectFailed.length != 0) {
            reportFailure("ocr_detect")
        }
        val rectifySuccess = counters.get("ocrRectify_success_dur")?.toString()
        if (rectifySuccess != null && rectifySuccess.length != 0) {
            reportSuccess("ocr_rectify")
        }
        val rectifyFailed = counters.get("ocrRectify_failed_dur")?.toString()
        if (rectifyFailed != null && rectifyFailed.length != 0) {
            reportFailure("ocr_rectify")
        }
        val nerSuccess = counters.get("ner_success_dur")?.toString()
        if (nerSuccess != null && nerSuccess.length != 0) {
            reportSuccess("ner")
        }
        val nerFailed = counters.get("ner_failed_dur")?.toString()
        if (nerFailed != null && nerFailed.length != 0) {
            reportFailure("ner")
        }
        // Memory and preferences are both reset, so the next 24-hour window starts with empty
        // lists.
        counters.clear()
        rotation.setLength(0)
        wordNums.setLength(0)
        rareWordNums.setLength(0)
        LiveTextUtils2.removePref("detect_success_dur")
        LiveTextUtils2.removePref("detect_success_rotation")
        LiveTextUtils2.removePref("detect_failed_dur")
        LiveTextUtils2.removePref("ocrRectify_success_dur")
        LiveTextUtils2.removePref("ocrRectify_success_word_num")
        LiveTextUtils2.removePref("ocrRectify_success_rare_word_num")
        LiveTextUtils2.removePref("ocrRectify_failed_dur")
        LiveTextUtils2.removePref("qr_success_dur")
        LiveTextUtils2.removePref("qr_failed_dur")
        LiveTextUtils2.removePref("ner_success_dur")
        LiveTextUtils2.removePref("ner_failed_dur")
    }

    /**
     * 上报接口失败点位
     */
    fun reportFailure(apiName: String?) {
        params.clear()
        putParam("api_name", apiName)
        putParam("result", "0")
        val ctx = LiveTextEnvironment.instance.application!!
        // app_name here is the host application's package name, whereas reportSuccess uses
        // PointReporter's component names.
        putParam("app_name", ctx.packageName)

        // For an apiName outside these four cases, only api_name, result and app_name are sent.
        when (apiName) {
            "ocr_detect" -> {
                val dur = counters.get("detect_failed_dur")
                putParam("dur", dur.toString())
                // req_t is the number of recorded calls, for example "2" for "120&85".
                putParam("req_t", countSegments(counters.get("detect_failed_dur").toString()))
            }
            "ocr_rectify" -> {
                val dur = counters.get("ocrRectify_failed_dur")
                putParam("dur", dur.toString())
                putParam("req_t", countSegments(counters.get("ocrRectify_failed_dur").toString()))
            }
            "ner" -> {
                val dur = counters.get("ner_failed_dur")
                putParam("dur", dur.toString())
                putParam("req_t", countSegments(counters.get("ner_failed_dur").toString()))
            }
            "ocr_QrCodeRectify" -> {
                val dur = counters.get("qr_failed_dur")
                putParam("dur", dur.toString())
                putParam("req_t", countSegments(counters.get("qr_failed_dur").toString()))
            }
        }
        report()
    }

    /**
     * 上报接口成功点位
     */
    fun reportSuccess(apiName: String?) {
        params.clear()
        putParam("api_name", apiName)
        putParam("app_name", PointReporter.getComponentPackageNames())
        putParam("result", "1")

        when (apiName) {
            "ocr_detect" -> {
                val dur = counters.get("detect_success_dur")
                putParam("dur", dur.toString())
                // rotation is sent as it stands; in this class it is only emptied by flushDaily.
                putParam("rotation", rotation.toString())
                putParam("req_t", countSegments(counters.get("detect_success_dur").toString()))
            }
            "ocr_rectify" -> {
                val dur = counters.get("ocrRectify_success_dur")
                putParam("dur", dur.toString())
                putParam("word_num", wordNums.toString())
                putParam("rareword_num", rareWordNums.toString())
                putParam("req_t", countSegments(counters.get("ocrRectify_success_dur").toString()))
            }
            "ner" -> {
                val dur = counters.get("ner_success_dur")
                putParam("dur", dur.toString())
                putParam("req_t", countSegments(counters.get("ner_success_dur").toString()))
            }
            "ocr_QrCodeRectify" -> {
                val dur = counters.get("qr_success_dur")
                putParam("dur", dur.toString())
                putParam("req_t", countSegments(counters.get("qr_success_dur").toString()))
            }
        }
        report()
    }
}
