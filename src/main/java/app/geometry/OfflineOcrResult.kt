/*
 * Holds one recognised text line from on-device OCR: its raw box coordinates, text and angle,
 * per-word boxes and strings, transformed copies of the box and the tagged entities found in the
 * text. The link, email and phone accessors filter nerBeans by tag, and getMeasureTop and
 * getMeasureLeft map cornerPoints through caller-supplied mappers to measure edge lengths.
 * Equality and hashing use only boxes and text, so lines with the same coordinates and text
 * compare equal whatever their other state.
 */
package app.geometry

import com.vivo.livetextsdk.widget.MantleValueMapper
import app.util2.LiveTextUtils2
import kotlin.math.sqrt

/** 表示关于一个本地ocr的结果 */
class OfflineOcrResult(boxes: FloatArray, str: String, angle: Float) {

    var boxes: FloatArray = boxes //实随性坐标值
    val text: String = str
    /**
     * Tagged entities for this line, read by the link, email and phone accessors.
     */
    val nerBeans: MutableList<OfflineOcrNerResult> = ArrayList()
    var changedBoxes: FloatArray = floatArrayOf( //缩放平移变换后的实际坐标值
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
    )
    var changedSectionBoxes: FloatArray = floatArrayOf( //缩放平移旋转变换后的实际坐标值
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
    )
    val wordsBoxes: MutableList<FloatArray> = ArrayList()

    // The line's words, index for index with wordsBoxes
    val wordsStrS: MutableList<String> = ArrayList()

    //如果是划词或回译，需要查看文本是否有更改
    var isChanged: Boolean = false

    // Set when the line's last word ends in a Latin letter
    var isEndWithEnglish: Boolean = false

    //从接口中判断是否启用竖排
    val isSectionChanged: Boolean = false
    /**
     * Always 0; the class never assigns it.
     */
    val rotation: Int = 0
    /**
     * Eight values read as four x,y pairs; getMeasureTop uses the first two pairs and
     * getMeasureLeft the first and last.
     */
    var cornerPoints: FloatArray = floatArrayOf(
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
    )
    val angle: Float = angle
    var isDirty: Boolean = false
    val ocrLines: java.util.ArrayList<String> = java.util.ArrayList()
    var hasChanges: Boolean = false
    var hasSectionChanges: Boolean = false

    // Set when the paragraph division joins this line to the next one
    var isChangedPara: Boolean = false

    /**
     * 获取link
     */
    val linkNumTexts: java.util.ArrayList<String?>
        get() {
            val linkTexts = java.util.ArrayList<String?>()
            // Texts are collected in nerBeans order, duplicates kept.
            for (nerBean in this.nerBeans) {
                if ("linkNumLiveText" == nerBean.tag) {
                    linkTexts.add(nerBean.text)
                }
            }
            return linkTexts
        }

    /**
     * 获取邮箱
     */
    val emailNumTexts: java.util.ArrayList<String?>
        get() {
            val emailTexts = java.util.ArrayList<String?>()
            for (nerBean in this.nerBeans) {
                if ("emailNumLiveText" == nerBean.tag) {
                    emailTexts.add(nerBean.text)
                }
            }
            return emailTexts
        }

    fun getPhoneNumTexts(): java.util.ArrayList<String?> {
        val linkTexts = java.util.ArrayList<String?>()
        // Overseas builds always get an empty list, whatever tags the line holds.
        if (LiveTextUtils2.isOverseas()) {
            return linkTexts
        }
        for (nerBean in this.nerBeans) {
            if ("phoneNumLiveText" == nerBean.tag) {
                linkTexts.add(nerBean.text)
            }
        }
        return linkTexts
    }

    fun getMeasureTop(
        setRealX: MantleValueMapper,
        setRealY: MantleValueMapper,
    ): Float {
        // Each corner is mapped to real coordinates before measuring; the invoke result is cast to
        // Float, which throws a ClassCastException for any other type.
        val x3: Float = setRealX.invoke(this.cornerPoints[0]) as Float
        val y3: Float = setRealY.invoke(this.cornerPoints[1]) as Float
        val x4: Float = setRealX.invoke(this.cornerPoints[2]) as Float
        val y4: Float = setRealY.invoke(this.cornerPoints[3]) as Float
        val deltaX = x3 - x4
        val deltaY = y3 - y4
        // Example: mapped points (0,0) and (3,4) give sqrt(16 + 9) = 5.
        return sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()).toFloat()
    }

    fun getMeasureLeft(
        setRealX: MantleValueMapper,
        setRealY: MantleValueMapper,
    ): Float {
        val x1: Float = setRealX.invoke(this.cornerPoints[0]) as Float
        val y1: Float = setRealY.invoke(this.cornerPoints[1]) as Float
        // Indices 6 and 7 hold the fourth point, so this measures from the first point to the
        // fourth.
        val x2: Float = setRealX.invoke(this.cornerPoints[6]) as Float
        val y2: Float = setRealY.invoke(this.cornerPoints[7]) as Float
        val deltaX = x1 - x2
        val deltaY = y1 - y2
        return sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()).toFloat()
    }

    override fun hashCode(): Int {
        // Arrays.hashCode hashes the box contents, matching the Arrays.equals check in equals.
        var result: Int = java.util.Arrays.hashCode(this.boxes)
        result = 31 * result + this.text.hashCode()
        return result
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        // Comparing javaClass rejects subclasses as well as other types.
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }

        val configBean = obj as OfflineOcrResult

        if (!java.util.Arrays.equals(boxes, configBean.boxes)) {
            return false
        }

        if (text != configBean.text) {
            return false
        }

        return true
    }

    override fun toString(): String {
        val boxesStr : StringBuilder = StringBuilder("[")
        // The printed list keeps a trailing comma before the closing bracket, e.g. [1.0,2.0,].
        for (i in this.boxes) {
            boxesStr.append(i).append(",")
        }
        boxesStr.append("]")

        val beanStr : StringBuilder = StringBuilder("[")
        for (i in this.nerBeans) {
            beanStr.append(i).append(",")
        }
        beanStr.append("]")

        return "OfflineOcrResultBean.boxes = " + boxesStr +
                ", str = " + this.text +
                ", nerBean = " + beanStr + "} "
    }
}
