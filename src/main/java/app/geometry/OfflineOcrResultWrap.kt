package app.geometry

class OfflineOcrResultWrap {
    var lineBeans: MutableList<OfflineOcrResult> = ArrayList<OfflineOcrResult>()
    var angle: Float = 0f

    //文本变为textview
    var sectionBeans: MutableList<OcrItem> = java.util.ArrayList<OcrItem>()
    // Index lists of the sections that form one multi-line area
    val sameAreaList: MutableList<MutableList<Int>> = java.util.ArrayList()

    //ocr词典划词关联词边界
    val wordsBoxes: java.util.ArrayList<FloatArray?> = java.util.ArrayList<FloatArray?>()
    val paragraphTrans: java.util.HashMap<String?, Any?> = java.util.HashMap<String?, Any?>()

    // Uptime stamps and durations of the processing steps, in milliseconds, by step name
    val extraInfo: java.util.HashMap<String, Long> = java.util.HashMap()

    //ocr截图划词源文本
    var srcText: String? = ""

    //ocr截图划词翻译文本
    var transText: String? = ""

    //ocr截图划词切分结果词典返回
    var sectionText: String? = ""

    //ocr截图划词切分结果标签 RealTimeTranslate
    var label: String = ""
    var sectionInfo: CornerQuad? = null
    /**
     * Empty until it is assigned, never null.
     */
    var sameAreaListIndex: IntArray = intArrayOf()
    var lines: Int = 0
    var sectionIndex: Int = 0
    // OCR result code: 200 text found, 120 no text, 110 failed
    var lineIndex: Int = 0
    // Id of the bitmap that the result belongs to
    var sourceText: String = ""

    /**
     * Hashing and equality cover only lineBeans, angle, sectionBeans and sameAreaList. The lists
     * compare element by element, so entries count as equal when their boxes and text match. Null
     * entries are allowed.
     */
    override fun hashCode(): Int {
        var result: Int = this.lineBeans.hashCode()
        result = 31 * result + java.lang.Float.floatToIntBits(this.angle)
        result = 31 * result + this.sectionBeans.hashCode()
        result = 31 * result + this.sameAreaList.hashCode()
        return result
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        if (obj !is OfflineOcrResultWrap) {
            return false
        }

        val configBean = obj


        if (this.lineBeans != configBean.lineBeans) {
            return false
        }

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // floatToIntBits in hashCode.
        if (java.lang.Float.compare(this.angle, configBean.angle) != 0) {
            return false
        }

        if (this.sectionBeans != configBean.sectionBeans) {
            return false
        }

        if (this.sameAreaList != configBean.sameAreaList) {
            return false
        }

        return true
    }

    override fun toString(): String {
        return "OfflineOcrResultWrapBean(" +
                "lineBean=" + this.lineBeans +
                ", angle=" + this.angle +
                ", sectionBean=" + this.sectionBeans +
                ", sameAreaList=" + this.sameAreaList + ')'
    }
}
