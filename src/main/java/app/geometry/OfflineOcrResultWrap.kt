package app.geometry

class OfflineOcrResultWrap {
    var lineBeans: MutableList<OfflineOcrResult?> = ArrayList<OfflineOcrResult?>()
    var angle: Float = 0f

    //文本变为textview
    var sectionBeans: MutableList<OcrItem> = java.util.ArrayList<OcrItem>()
    val sameAreaList: MutableList<OfflineOcrResult?> = java.util.ArrayList<OfflineOcrResult?>()

    //ocr词典划词关联词边界
    val wordsBoxes: java.util.ArrayList<OfflineOcrWordBoxes?> = java.util.ArrayList<OfflineOcrWordBoxes?>()
    val paragraphTrans: java.util.HashMap<String?, Any?> = java.util.HashMap<String?, Any?>()

    //ocr截图划词源文本
    var srcText: String? = ""

    //ocr截图划词翻译文本
    var transText: String? = ""

    //ocr截图划词切分结果词典返回
    var sectionText: String? = ""

    //ocr截图划词切分结果标签 RealTimeTranslate
    var label: String = ""
    var sectionInfo: OfflineOcrBitmapSection? = null
    /**
     * Empty until it is assigned, never null.
     */
    var sameAreaListIndex: IntArray = intArrayOf()
    var lines: Int = 0
    var sectionIndex: Int = 0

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
