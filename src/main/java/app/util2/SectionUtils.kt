/*
 * Turns OCR line results for one bitmap into ordered text sections with rotated, normalized corner
 * boxes, and parses entity and word-segment JSON back onto those lines. processBitmap is the main
 * path: it takes a robust average text angle, rotates every line box into that frame, groups lines
 * into sections (the static sources also pull out tall, aligned line clusters as blocks of their
 * own), orders lines inside each section, then divides all coordinates by the bitmap size. The
 * small geometry helpers (rotation, bounding quads, point-in-quad tests, median-based angle
 * averaging) are shared by every stage. Grouping and sorting run in pixel space, so normalization
 * has to come last; parseNerJson expects lineBeans to line up with the JSON entries by index.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.SystemClock
import android.text.TextUtils
import app.config5.ScenarioConfig
import app.geometry.CornerQuad
import app.geometry.OcrItem
import app.geometry.OfflineOcrNerResult
import app.geometry.OfflineOcrResult
import app.util2.LiveTextLog.debug
import app.util2.LiveTextLog.debugWhenFlagged
import app.util2.LiveTextLog.warn
import app.geometry.OfflineOcrResultWrap
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.wallet.pay.plugin.model.PluginUtils
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 分段
 */
internal object SectionUtils {

    private val SECTION_MARGIN_RIGHT = ScreenUtils.dpToPx(4f)

    private val SECTION_FULL_ENABLE = ScreenUtils.dpToPx(2f)

    private val SECTION_RIGHT_ENABLE = ScreenUtils.dpToPx(1.6f)

    //给每个段加上一定的边距
    internal val CORNER_SIZE = ScreenUtils.dpToPx(12f)

    /**
     * X of the point (x, y) after a 2D rotation by angle radians about the origin, e.g. rotateX(1,
     * 0, π/2) ≈ 0. Together with rotateY it forms the standard rotation matrix, so rotating by a
     * then by −a gives back the original point.
     */
    fun rotateX(x: Float, y: Float, angle: Float): Float {
        return x * cos(angle.toDouble()).toFloat() - y * sin(angle.toDouble()).toFloat()
    }

    /**
     * Y partner of rotateX for the same rotation, e.g. rotateY(1, 0, π/2) ≈ 1.
     */
    fun rotateY(x: Float, y: Float, angle: Float): Float {
        return x * sin(angle.toDouble()).toFloat() + y * cos(angle.toDouble()).toFloat()
    }

    /**
     * Rotates the four corners held in the first eight floats of points and returns them in a new
     * array. The input is left as it is, and any floats past index 7 are ignored.
     */
    fun rotatePoints(points: FloatArray, angle: Float): FloatArray {
        val changedSectionBoxes =
            floatArrayOf(
                rotateX(points[0], points[1], angle),
                rotateY(points[0], points[1], angle),
                rotateX(points[2], points[3], angle),
                rotateY(points[2], points[3], angle),
                rotateX(points[4], points[5], angle),
                rotateY(points[4], points[5], angle),
                rotateX(points[6], points[7], angle),
                rotateY(points[6], points[7], angle)
            )
        return changedSectionBoxes
    }

    // 坐标按图片宽高归一化
    fun normalizePoints(mBitmap_width: Int, mBitmap_height: Int, points: FloatArray) {
        // Works in place on as many whole groups of eight as points holds, dividing x values by
        // the width and y values by the height. A 1000-wide image maps x = 250 to 0.25. A leftover
        // tail shorter than eight is left as it is, and a zero size gives infinite or NaN values.
        val count = points.size / 8
        for (i in 0..<count) {
            points[i * 8] = points[i * 8] / mBitmap_width
            points[i * 8 + 1] = points[i * 8 + 1] / mBitmap_height
            points[i * 8 + 2] = points[i * 8 + 2] / mBitmap_width
            points[i * 8 + 3] = points[i * 8 + 3] / mBitmap_height
            points[i * 8 + 4] = points[i * 8 + 4] / mBitmap_width
            points[i * 8 + 5] = points[i * 8 + 5] / mBitmap_height
            points[i * 8 + 6] = points[i * 8 + 6] / mBitmap_width
            points[i * 8 + 7] = points[i * 8 + 7] / mBitmap_height
        }
    }

    /**
     * 缩放
     *
     * @param sectionBean
     * @param angle
     * @param mBitmap_width
     * @param mBitmap_height
     */
    fun scaleSections(
        sectionBean: MutableList<OcrItem>,
        angle: Float,
        mBitmap_width: Int,
        mBitmap_height: Int
    ) {
        // First normalizes the two quads that computeSectionCorners filled, so that method must
        // already have run on these sections. Then it rebuilds largeCorners and sectionCorners
        // from their pixel rects: each rect corner is turned back by −angle and divided by the
        // bitmap size. Corner order is left-top, right-top, right-bottom, left-bottom.
        for (ocrItem in sectionBean) {
            normalizePoints(mBitmap_width, mBitmap_height, ocrItem.paddedQuad.corners)
            normalizePoints(mBitmap_width, mBitmap_height, ocrItem.plainQuad.corners)
            // Read only for the log message, but it still requires every section to have at least
            // one line.
            val str = ocrItem.lines[0].text
            val largeRectF = ocrItem.largeRect
            debugWhenFlagged(
                "DealDataUtils",
                "changeSection str=$str;largeRectF=$largeRectF"
            )
            // largeCorners is written element by element, so the item's own array is updated and
            // not replaced.
            val changedSectionBoxes = ocrItem.largeCorners
            changedSectionBoxes[0] =
                rotateX(largeRectF.left, largeRectF.top, -angle) / mBitmap_width
            changedSectionBoxes[1] =
                rotateY(largeRectF.left, largeRectF.top, -angle) / mBitmap_height
            changedSectionBoxes[2] =
                rotateX(largeRectF.right, largeRectF.top, -angle) / mBitmap_width
            changedSectionBoxes[3] =
                rotateY(largeRectF.right, largeRectF.top, -angle) / mBitmap_height
            changedSectionBoxes[4] =
                rotateX(largeRectF.right, largeRectF.bottom, -angle) / mBitmap_width
            changedSectionBoxes[5] =
                rotateY(largeRectF.right, largeRectF.bottom, -angle) / mBitmap_height
            changedSectionBoxes[6] =
                rotateX(largeRectF.left, largeRectF.bottom, -angle) / mBitmap_width
            changedSectionBoxes[7] =
                rotateY(largeRectF.left, largeRectF.bottom, -angle) / mBitmap_height

            val sectionRect = ocrItem.sectionRect
            val changedSectionBoxes2 = ocrItem.sectionCorners
            changedSectionBoxes2[0] =
                rotateX(sectionRect.left, sectionRect.top, -angle) / mBitmap_width
            changedSectionBoxes2[1] =
                rotateY(sectionRect.left, sectionRect.top, -angle) / mBitmap_height
            changedSectionBoxes2[2] =
                rotateX(sectionRect.right, sectionRect.top, -angle) / mBitmap_width
            changedSectionBoxes2[3] =
                rotateY(sectionRect.right, sectionRect.top, -angle) / mBitmap_height
            changedSectionBoxes2[4] =
                rotateX(sectionRect.right, sectionRect.bottom, -angle) / mBitmap_width
            changedSectionBoxes2[5] =
                rotateY(sectionRect.right, sectionRect.bottom, -angle) / mBitmap_height
            changedSectionBoxes2[6] =
                rotateX(sectionRect.left, sectionRect.bottom, -angle) / mBitmap_width
            changedSectionBoxes2[7] =
                rotateY(sectionRect.left, sectionRect.bottom, -angle) / mBitmap_height
        }
        // Debug dump only; it prints each section's normalized large corners and its line texts,
        // with no effect on the data.
        var i = 0
        val sectionListSize = sectionBean.size
        while (i < sectionListSize) {
            debugWhenFlagged("DealDataUtils", "排序后sectioni:$i----------------")
            debugWhenFlagged(
                "DealDataUtils",
                "largercorner=" + sectionBean[i].largeCorners[0] + "," +
                        sectionBean[i].largeCorners[1] + "," + sectionBean[i]
                    .largeCorners[2] + "," + sectionBean[i].largeCorners[3] + "," +
                        sectionBean[i].largeCorners[4] + "," + sectionBean[i]
                    .largeCorners[5] + "," + sectionBean[i].largeCorners[6] + "," +
                        sectionBean[i].largeCorners[7]
            )

            var j = 0
            val sectionListLinesSize = sectionBean[i].lines.size

            while (j < sectionListLinesSize) {
                debugWhenFlagged("DealDataUtils", "j:$j；内容：" + sectionBean[i].lines[j].text)
                ++j
            }
            ++i
        }
    }


    /**
     * Uses the section's own robust angle, not the image-wide angle, so lines in a section tilted
     * apart from the rest of the image are straightened against their neighbours. The result goes
     * to changedSectionBoxes; boxes is not touched.
     */
    fun rotateSectionLines(sectionItem: OcrItem) {

        // 旋转 与 aveAngle 弧度制
        val aveAngle = averageAngle(sectionItem.lines).toFloat()
        for (line in sectionItem.lines) {
            line.changedSectionBoxes = rotatePoints(line.boxes, aveAngle)
        }
    }

    /**
     * Euclidean distance between two points, computed in double and returned as Float.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble()).toFloat()
    }

    /**
     * Returns true only when lineList, the list assigned to lineBeans at the start, has entries by
     * the time grouping ends. For "camera", "input" and "photo" it runs the full column-detection
     * and vertical/horizontal sorting path. For the two "dynamic" sources it only groups and
     * sorts, and any other source string skips grouping but still reaches the normalization step.
     */
    fun processBitmap(
        resultWrapBean: OfflineOcrResultWrap, bitmap: Bitmap?, bitmapId: String,
        dataSource: String
    ): Boolean {
        val lineList = ArrayList<OfflineOcrResult>()
        val builder = StringBuilder()
        // A missing bitmap falls back to 1 × 1, so normalization divides by 1 and leaves pixel
        // values unchanged without dividing by zero.
        val mBitmap_width = bitmap?.width ?: 1
        val mBitmap_height = bitmap?.height ?: 1
        debug(
            "DealDataUtils",
            "processByBitmap width = $mBitmap_width height = $mBitmap_height"
        )
        val extraInfo = resultWrapBean.extraInfo
        extraInfo["process daltetra"] = 0L
        val sameAreaIndices = resultWrapBean.sameAreaList
        debugWhenFlagged(
            "DealDataUtils",
            "resultWrapBean.detectBoxes.size:" + sameAreaIndices.size
        )
        resultWrapBean.lineBeans = lineList
        // One robust angle for the whole image; every line's changedBoxes below is rotated by it,
        // so the later height and bottom tests in changedBoxes compare lines in one shared frame.
        resultWrapBean.angle = averageAngle(lineList).toFloat()

        for (line in resultWrapBean.lineBeans) {
            // Builds srcText line by line; every line, the last one included, ends with a newline.
            builder.append(line.text).append("\n")
            line.changedBoxes = rotatePoints(line.boxes, resultWrapBean.angle)
            debugWhenFlagged(
                "DealDataUtils",
                "str=" + line.text + "changedBoxes=" + line.changedBoxes[0] + "," +
                        line.changedBoxes[1] + "," + line.changedBoxes[2] + "," + line.changedBoxes[3] +
                        "," + line.changedBoxes[4] + "," + line.changedBoxes[5] + "," + line.changedBoxes[6] +
                        "," + line.changedBoxes[7]
            )
        }
        when (dataSource) {
            "dynamic input",
            "dynamic camera" -> {
                // Same grouping call and parameters as the static branch, but with no column
                // extraction and no vertical-order handling; every section gets the same four-true
                // sortLine call.
                resultWrapBean.sectionBeans = LiveTextUtils.groupTextSections(resultWrapBean, 0.2, 1.55)
                for (sectionItem in resultWrapBean.sectionBeans) {
                    rotateSectionLines(sectionItem)
                    sectionItem.lines = LiveTextUtils.sortLine(sectionItem.lines, true, true, true, true)
                }
                val sections = resultWrapBean.sectionBeans
                LiveTextUtils.sortMergedSection(sections, true)
                resultWrapBean.sectionBeans = sections
            }

            "camera", "input", "photo" -> {
                val lineBeanList = resultWrapBean.lineBeans
                val placecombinedList: MutableList<OcrItem> = ArrayList()
                var combineFlag = false
                if (lineBeanList.size >= 4) { //相同大小、底部、角度对齐因为默认组成段落，所以自成一个部分
                    val coulumnList =
                        ArrayList<ArrayList<OfflineOcrResult>>() //按照高度、角度、底部聚成几簇
                    // Collects candidate lines into clusters whose members share text height,
                    // bottom line and angle. A line is a candidate only if it is not flagged
                    // isChanged and both its left edge (corner 3 y − corner 0 y) and right edge
                    // (corner 2 y − corner 1 y) in changedBoxes exceed 45 pixels, using the
                    // smaller of the two.
                    for (k in lineBeanList.indices) {
                        if (!lineBeanList[k].isChanged && min(
                                lineBeanList[k].changedBoxes[7] - lineBeanList[k].changedBoxes[1],
                                lineBeanList[k].changedBoxes[5] - lineBeanList[k].changedBoxes[3]
                            ) > 45f
                        ) {
                            for (m in coulumnList.indices) {
                                for (i in coulumnList[m].indices) {
                                    // A candidate matches a cluster member when their heights
                                    // differ by at most 10, the y midpoints of their bottom
                                    // corners differ by at most 5, and their angles by at most
                                    // 10°. Heights 50 and 58 with bottom midpoints 300 and 304
                                    // match (8 ≤ 10, 4 ≤ 5).
                                    if (abs(
                                            min(
                                                lineBeanList[k].changedBoxes[7] - lineBeanList[k].changedBoxes[1],
                                                lineBeanList[k].changedBoxes[5] - lineBeanList[k].changedBoxes[3]
                                            ) -
                                                min(
                                                    coulumnList[m][i].changedBoxes[7] - coulumnList[m][i].changedBoxes[1],
                                                    coulumnList[m][i].changedBoxes[5] - coulumnList[m][i].changedBoxes[3]
                                                )
                                        ) <= 10f &&
                                        (abs(
                                            (lineBeanList[k].changedBoxes[5] + lineBeanList[k].changedBoxes[7]) / 2 -
                                                    (coulumnList[m][i].changedBoxes[5] + coulumnList[m][i].changedBoxes[7]) / 2
                                        ) <= 5f) &&
                                        abs(lineBeanList[k].angle - coulumnList[m][i].angle) <= Math.toRadians(
                                            10.0
                                        ).toFloat()
                                    ) {
                                        debugWhenFlagged(
                                            "DivideSectionsUtils",
                                            "dealWithConcurrentConbinedLines 大小相同，底部对齐"
                                        )
                                        coulumnList[m].add(lineBeanList[k])
                                        combineFlag = true
                                        // This break only leaves the scan of the current cluster;
                                        // the outer loop still checks the later clusters, so a
                                        // line can be added to more than one. The indices ranges
                                        // were fixed before the adds, so new members are not
                                        // rescanned in this pass.
                                        break
                                    }
                                }
                            }
                            // The flag is cleared for the next line; a line that matched nothing
                            // starts a new single-line cluster.
                            if (combineFlag) {
                                combineFlag = false
                            } else {
                                val tmplist =
                                    ArrayList<OfflineOcrResult>()
                                tmplist.add(lineBeanList[k])
                                coulumnList.add(tmplist)
                            }
                        }
                    }
                    for (n in coulumnList.indices) {
                        // Only clusters of four or more lines become separate blocks. They are
                        // first bubble-sorted by ascending leftmost x (the smaller of corner 0 and
                        // corner 3 x), so index 0 is the leftmost line and the last index the
                        // rightmost.
                        if (coulumnList[n].size >= 4) {
                            for (i in coulumnList[n].indices) {
                                var isSorted = true
                                for (k in 0..<coulumnList[n].size - i - 1) {
                                    if (min(
                                            coulumnList[n][k + 1].changedBoxes[0],
                                            coulumnList[n][k + 1].changedBoxes[6]
                                        ) < min(
                                            coulumnList[n][k]
                                                .changedBoxes[0],
                                            coulumnList[n][k].changedBoxes[6]
                                        )
                                    ) {
                                        val temp = coulumnList[n][k + 1]
                                        coulumnList[n][k + 1] = coulumnList[n][k]
                                        coulumnList[n][k] = temp
                                        isSorted = false
                                    }
                                }
                                if (isSorted) {
                                    break
                                }
                            }

                            // Whether the sorted cluster becomes a block depends only on this
                            // check; clusters that fail it stay in the normal line list.
                            val findSameMarginLineList = LiveTextUtils.hasSameMarginLines(coulumnList[n])

                            if (findSameMarginLineList) {
                                debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "dealWithConcurrentConbinedLines findSameMarginLineList=true"
                                )
                                // Box in the rotated changedBoxes frame, built from the leftmost
                                // and rightmost lines after the sort: left from the first line's
                                // left corners, right from the last line's right corners, top as
                                // the smaller of the first line's top-left y and last line's
                                // top-right y, bottom as the larger of the two bottom y values.
                                val mergedBox = RectF(
                                    min(
                                        coulumnList[n][0].changedBoxes[0],
                                        coulumnList[n][0].changedBoxes[6]
                                    ),
                                    min(
                                        coulumnList[n][0].changedBoxes[1],
                                        coulumnList[n][coulumnList[n].size - 1].changedBoxes[3]
                                    ),
                                    max(
                                        coulumnList[n][coulumnList[n].size - 1].changedBoxes[2],
                                        coulumnList[n][coulumnList[n].size - 1].changedBoxes[4]
                                    ),
                                    max(
                                        coulumnList[n][0].changedBoxes[7],
                                        coulumnList[n][coulumnList[n].size - 1].changedBoxes[5]
                                    )
                                )
                                // The block keeps the cluster's lines and both quads take the
                                // first line's angle. The quads are not filled by
                                // computeSectionCorners here, and scaleSections later normalizes
                                // whatever they hold.
                                val bigText = OcrItem(
                                    coulumnList[n],
                                    mergedBox,
                                    RectF(-20000f, -20000f, 20000f, 20000f),
                                    CornerQuad(coulumnList[n][0].angle),
                                    CornerQuad(coulumnList[n][0].angle)
                                )
                                placecombinedList.add(bigText)
                            }
                        }
                    }
                    if (placecombinedList.size > 0) {
                        debugWhenFlagged(
                            "DivideSectionsUtils",
                            "dealWithConcurrentConbinedLines" + " size > 0有重合部分"
                        )
                        // lineBeanList is resultWrapBean.lineBeans itself, so this takes block
                        // lines out before groupTextSections reads the wrapper; they are put back
                        // after sorting.
                        for (n in placecombinedList.indices) {
                            lineBeanList.removeAll(placecombinedList[n].lines)
                        }
                    }
                }
                resultWrapBean.sectionBeans = LiveTextUtils.groupTextSections(resultWrapBean, 0.2, 1.55)

                for (sectionItem in resultWrapBean.sectionBeans) {

                    rotateSectionLines(sectionItem)

                    val verticalLines: MutableList<OfflineOcrResult> =
                        ArrayList()
                    val horizontalwLines: MutableList<OfflineOcrResult> =
                        ArrayList()
                    // isChanged is tested first, so a line with both flags counts only as
                    // vertical. A line with neither flag is in neither list, and then the section
                    // is neither all-vertical nor all-horizontal.
                    for (lineItem in sectionItem.lines) {
                        if (lineItem.isChanged) verticalLines.add(lineItem)
                        else if (lineItem.isSectionChanged) horizontalwLines.add(lineItem)

                    }

                    if (verticalLines.size == sectionItem.lines.size) sectionItem.isVertical =
                        true
                    else if (horizontalwLines.size == sectionItem.lines.size)
                        sectionItem.isHorizontal = true


                    if (verticalLines.size < 2) { //竖排行数过少，竖排排序不起作用
                        debugWhenFlagged(
                            "DivideSectionsUtils",
                            "separateSortLines not vertical sort too little"
                        )
                        if (horizontalwLines.size < 2) { //横排也不起作用
                            sectionItem.lines = LiveTextUtils.sortLine(sectionItem.lines, true, true, true, true)
                        } else { //如果横排影响起作用，直接横排排序，最终以横排可得结果
                            sectionItem.isHorizontal = true
                            // Sections with two or more horizontal-flagged lines are marked
                            // horizontal even if not all lines carry the flag; the only difference
                            // from the other sort call is the last argument being false.
                            sectionItem.lines = LiveTextUtils.sortLine(sectionItem.lines, true, true, true, false)
                        }
                    } else { //竖排排序起作用
                        debugWhenFlagged(
                            "DivideSectionsUtils",
                            "separateSortLines " + " vertical sort"
                        )
                        sectionItem.isVertical = true
                        // Box around the vertical lines only, with scale 1 and no border, so it
                        // stays in the same pixel coordinates as the line boxes tested against it.
                        val sortBox = buildSectionBox(verticalLines, 1, 1, 0)
                        val individualTexts: MutableList<OfflineOcrResult> = ArrayList()
                        for (p in sectionItem.lines.indices) {
                            // The test runs both ways because boxOverlapsQuad only checks corners
                            // of its second argument; a line wholly enclosing the box has no
                            // corner inside it, but the box has corners inside the line.
                            if (boxOverlapsQuad(
                                    sortBox.corners,
                                    sectionItem.lines[p].boxes
                                ) ||
                                boxOverlapsQuad(
                                    sectionItem.lines[p].boxes,
                                    sortBox.corners
                                )
                            ) individualTexts.add(sectionItem.lines[p])
                        }
                        val individualTextList = LiveTextUtils.sortLine(individualTexts, true, true, true, false)

                        if (sectionItem.lines.size == individualTextList.size) { //单列被包含
                            sectionItem.lines = individualTextList
                        } else {
                            // tempLineBeans is the section's own list object, so removeAll changes
                            // the section directly. Putting back one member of the vertical group
                            // lets the full sort place the group as a single entry.
                            val tempLineBeans = sectionItem.lines
                            tempLineBeans.removeAll(individualTextList)
                            tempLineBeans.add(individualTextList[0])
                            val tempLines = LiveTextUtils.sortLine(tempLineBeans, true, true, true, true)
                            // Swaps that single entry for the whole sorted vertical group at the
                            // same place. For example, sorted [A, V1, B] with group [V1, V2, V3]
                            // becomes [A, V1, V2, V3, B].
                            for (q in tempLines.indices) {
                                if (tempLines[q] == individualTextList[0]) {
                                    tempLines.removeAt(q)
                                    tempLines.addAll(q, individualTextList)
                                    break
                                }
                            }
                            sectionItem.lines = tempLines
                        }
                    }
                }
                // Sections are ordered before the column blocks are added, so the blocks always
                // end up after every grouped section, in the order they were found.
                val sections = resultWrapBean.sectionBeans
                LiveTextUtils.sortMergedSection(sections, true)
                resultWrapBean.sectionBeans = sections
                if (placecombinedList.size > 0) {
                    for (n in placecombinedList.indices) {
                        if (placecombinedList[n].lines.size > 0)
                            // Puts the block lines back into lineBeans so the normalization pass
                            // below also divides their boxes.
                            resultWrapBean.lineBeans.addAll(placecombinedList[n].lines)
                        resultWrapBean.sectionBeans.add(placecombinedList[n])
                    }
                }
                LiveTextUtils.separateSortAreas(resultWrapBean)
            }
        }
        if (lineList.isNotEmpty()) {
            for (lineItem in resultWrapBean.lineBeans) { //计算新坐标值
                // Normalization only after all grouping, because the thresholds above (45, 10, 5
                // and the overlap tests) are in pixels. Word boxes are normalized in groups of
                // eight like the line boxes.
                normalizePoints(mBitmap_width, mBitmap_height, lineItem.boxes)
                for (m in lineItem.wordsBoxes.indices) {
                    normalizePoints(mBitmap_width, mBitmap_height, lineItem.wordsBoxes[m])
                }
            }
            // resultWrapBean.angle is the image-wide angle, so each section's large and section
            // rects are turned back with that angle and not with the section's own.
            scaleSections(
                resultWrapBean.sectionBeans,
                resultWrapBean.angle,
                mBitmap_width,
                mBitmap_height
            )
            // 记录连续多行区域所包含的段落下标
            var remainingLines = 0
            // A grouped section at p records indices p … p+groupSize−1, and the sections after
            // it are then skipped. Example: groupSize 3 at p = 2 records [2, 3, 4], and sections 3
            // and 4 are not checked again.
            for (p in 0..<resultWrapBean.sectionBeans.size) {
                if (remainingLines > 0) remainingLines--
                else if (resultWrapBean.sectionBeans[p].isGrouped) {
                    // A groupSize of 1 records just [p]; a groupSize of 0 records an empty list
                    // and leaves the counter at −1, which the next section treats the same as 0.
                    remainingLines = resultWrapBean.sectionBeans[p].groupSize
                    val multilineList: MutableList<Int> = ArrayList()
                    for (m in 0..<remainingLines) {
                        multilineList.add(p + m)
                    }
                    resultWrapBean.sameAreaList.add(multilineList)
                    remainingLines--
                }
            }
            resultWrapBean.srcText = builder.toString()
            resultWrapBean.sourceText = bitmapId
            val verticalTag = "input" == dataSource
            // Runs after normalization, so cornerPoints receives the normalized boxes, and the
            // alignment helpers see normalized values.
            for (sectionItem in resultWrapBean.sectionBeans) {
                for (f in sectionItem.lines.indices) {
                    sectionItem.lines[f].cornerPoints = sectionItem.lines[f].boxes
                }
                LiveTextUtils.markAlignedLines(sectionItem)
                LiveTextUtils.findVerticalConcurrentLines(sectionItem)
            }
            resultWrapBean.sectionText = ScenarioConfig.pendingText
            for (i in resultWrapBean.sectionBeans.indices) {
                debugWhenFlagged("DealDataUtils", "排序后sectioni:$i----------------")
                for (j in resultWrapBean.sectionBeans[i].lines.indices) {
                    debugWhenFlagged(
                        "DealDataUtils",
                        "j:$j；内容：" + resultWrapBean.sectionBeans[i].lines[j].text
                    )
                }
            }
            // Reaching this point means the wrapper holds normalized lines, ordered sections, area
            // groupings and texts.
            return true
        } else {
            return false
        }
    }

    /**
     * The point counts as inside when the four values PluginUtils.computeSlideOffset returns, one
     * per edge in corner order 0→1→2→3→0, are all non-negative or all non-positive. A zero value
     * fits either side, so a point giving zero on one edge can still pass.
     */
    private fun isPointInQuad(px: Float, py: Float, quad: FloatArray): Boolean {
        val (x0, y0) = quad[0] to quad[1]
        val (x1, y1) = quad[2] to quad[3]
        val (x2, y2) = quad[4] to quad[5]
        val (x3, y3) = quad[6] to quad[7]

        val c1 = PluginUtils.computeSlideOffset(px, x0, y1 - y0, (py - y0) * (x1 - x0))
        val c2 = PluginUtils.computeSlideOffset(px, x1, y2 - y1, (py - y1) * (x2 - x1))
        val c3 = PluginUtils.computeSlideOffset(px, x2, y3 - y2, (py - y2) * (x3 - x2))
        val c4 = PluginUtils.computeSlideOffset(px, x3, y0 - y3, (py - y3) * (x0 - x3))

        return (c1 >= 0 && c2 >= 0 && c3 >= 0 && c4 >= 0) ||
            (c1 <= 0 && c2 <= 0 && c3 <= 0 && c4 <= 0)
    }

    //true 存在部分重合或边线重合
    fun boxOverlapsQuad(locInfo: FloatArray, lineBeanBoxes: FloatArray): Boolean {
        // True if any of the four corners of lineBeanBoxes lies in the quad locInfo. Only corners
        // are tested, so two quads that cross without either holding a corner of the other give
        // false; callers wanting symmetry call it both ways.
        return (isPointInQuad(lineBeanBoxes[0], lineBeanBoxes[1], locInfo)) ||
            (isPointInQuad(lineBeanBoxes[2], lineBeanBoxes[3], locInfo)) ||
            (isPointInQuad(lineBeanBoxes[4], lineBeanBoxes[5], locInfo)) ||
            (isPointInQuad(lineBeanBoxes[6], lineBeanBoxes[7], locInfo))
    }

    /**
     * Robust mean of the line angles: values farther than 3.5 × MAD from the median are dropped
     * before averaging. Angles 0.10, 0.11, 0.12, 0.50 give median 0.115 and MAD 0.01, so the
     * cutoff is 0.035; 0.50 is dropped and the result is 0.11. One line returns its own angle, an
     * empty list returns 0.
     */
    fun averageAngle(lineBeanList: List<OfflineOcrResult>): Double {
        if (lineBeanList.size == 1) return lineBeanList[0].angle.toDouble()
        if (lineBeanList.size < 1) return 0.0
        var angleTotal = 0.0
        var total = 0
        // Angles are copied into a new list before sorting, so the caller's line order is left as
        // it is.
        val angleData: ArrayList<Double> = ArrayList()
        for (line in lineBeanList) {
            angleData.add(line.angle.toDouble())
        }
        sortDoubles(angleData)
        val middleData = median(angleData)
        val midDeviationDatas: ArrayList<Double> = ArrayList()
        for (data in angleData) {
            midDeviationDatas.add(abs(middleData - data))
        }
        sortDoubles(midDeviationDatas)
        val madData = median(midDeviationDatas)

        for (j in angleData.indices) {
            if (abs(angleData[j] - middleData) <= (3.5 * madData)) {
                total++
                angleTotal += angleData[j]
            }
        }
        val aveAngle = angleTotal / total
        debugWhenFlagged(
            "DealDataUtils",
            "aveAngle=$aveAngle;middledata=$middleData;mad=$madData"
        )
        return aveAngle
    }

    /**
     * Expects a sorted, non-empty list; an even size averages the two middle values, e.g. [1, 2,
     * 3, 4] gives 2.5. An empty list would index −1, which is why averageAngle checks size first.
     */
    private fun median(angleData: ArrayList<Double>): Double {
        return if (angleData.size % 2 == 0) {
            (angleData[angleData.size / 2 - 1] + angleData[angleData.size / 2]) / 2
        } else angleData[angleData.size / 2]
    }

    /**
     * Entry i of the JSON array is applied to lineBeans[i], so the array must follow line order
     * and have no more entries than there are lines. Overseas mode reads a bare array and ignores
     * phone numbers and segmentation; otherwise it reads the "data" array of an object.
     */
    fun parseNerJson(data: OfflineOcrResultWrap, json: String) {
        debug(
            "DealDataUtils",
            "parseOfflineNERData json=$json"
        )
        if (TextUtils.isEmpty(json)) {
            LiveTextLog.error(
                "DealDataUtils",
                "parseOfflineNERData: json null"
            )
            return
        }
        var dataInfoArray = if (LiveTextUtils2.isOverseas()) {
            JSONArray(json)
        } else {
            JSONObject(json).optJSONArray("data")
        }
        if (dataInfoArray == null || dataInfoArray.length() <= 0) {
            dataInfoArray = null
        }
        if (dataInfoArray == null) return
        for (i in 0..<dataInfoArray.length()) {
            val line = data.lineBeans[i]
            val obj = dataInfoArray.optJSONObject(i)
            val result = obj.optJSONObject("nerResult")
            val resultMap: MutableMap<String, ArrayList<String>> = HashMap()
            val emailList = ArrayList<String>()
            val phoneList = ArrayList<String>()
            val urlList = ArrayList<String>()
            // Email and link entities are read in both modes, phone entities only in the
            // non-overseas mode.
            if (result != null && result.has("emailNumLiveText")) {
                val jsonArray = result.getJSONArray("emailNumLiveText")
                for (j in 0 until jsonArray.length()) {
                    emailList.add(jsonArray[j].toString())
                }
                resultMap["emailNumLiveText"] = emailList
            }
            if (!LiveTextUtils2.isOverseas()) {
                if (result != null && result.has("phoneNumLiveText")) {
                    val jsonArray = result.getJSONArray("phoneNumLiveText")
                    for (j in 0 until jsonArray.length()) {
                        phoneList.add(jsonArray[j].toString())
                    }
                    resultMap["phoneNumLiveText"] = phoneList
                }
            }
            if (result != null && result.has("linkNumLiveText")) {
                val jsonArray = result.getJSONArray("linkNumLiveText")
                for (j in 0 until jsonArray.length()) {
                    urlList.add(jsonArray[j].toString())
                }
                resultMap["linkNumLiveText"] = urlList
            }
            // 记录实体识别结果
            resultMap.forEach { type, values ->
                for (value in values) {
                    val start = line.text.indexOf(value)
                    if (start >= 0) {
                        line.nerBeans.add(
                            OfflineOcrNerResult(startIndex = start, text = value, endIndex = start + value.length, canSegment = false, tag = type)
                        )
                    }
                }
            }
            if (!LiveTextUtils2.isOverseas()) {
                val segResult = obj.optJSONArray("segResult")
                val wordData = line.text
                if (segResult != null) {
                    var offset = 0
                    for (j in 0 until segResult.length()) {
                        val segContent = segResult[j].toString()
                        // Each search starts where the previous segment ended, so repeated words
                        // map in order: text "ab ab" with segments "ab", "ab" gives starts 0 and
                        // 3, not 0 twice.
                        val start = wordData.indexOf(segContent, offset)
                        offset = start + segContent.length
                        val end = start + segContent.length
                        //记录分词数据
                        val wordInfo =
                            OfflineOcrNerResult(
                                startIndex = start,
                                text = segContent,
                                endIndex = end,
                                canSegment = true,
                                tag = "TEXT"
                            )
                        line.nerBeans.add(wordInfo)
                    }
                }
            }
        }
        // Timing and labels are set only after a non-empty array is parsed; the early returns
        // above skip them.
        PointReporter.getOcrPoint().appendValue("ner_success_dur")
        val info = data.extraInfo
        // A missing "end ner daltetra" makes the baseline 0, so this records the raw uptime.
        info["NER deal data"] = SystemClock.uptimeMillis() - (info["end ner daltetra"] ?: 0L)
        val label = 200
        data.sectionIndex = label
        data.label = ScenarioConfig.pendingSource

        // The summary log is written only when an end timestamp was recorded; it shows NER time as
        // end minus start, this parse time, and total time since start.
        if (info["end ner daltetra"] != null) {
            warn(
                "DealDataUtils",
                "parseOfflineNERData " + " Ner DALTETRA:" +
                        ((info["end ner daltetra"] ?: 0L) - (info["start ner daltetra"] ?: 0L)) +
                        "  Ner 处理数据:" + (info["NER deal data"] ?: 0L) + "   整个时间：" +
                        (SystemClock.uptimeMillis() - (info["start ner daltetra"] ?: 0L))
            )
        }
    }

    /**
     * In-place ascending bubble sort that stops after the first pass with no swaps, so an already
     * sorted list costs one pass.
     */
    private fun sortDoubles(doubles: ArrayList<Double>) {
        var i = 0
        val dataSize = doubles.size
        while (i < dataSize) {
            var isSortAll = true
            var j = 0
            val dataJSize = doubles.size - i - 1
            while (j < dataJSize) {
                val currentData = doubles[j + 1]
                val nextData = doubles[j]
                if (currentData < nextData) {
                    doubles[j + 1] = nextData
                    doubles[j] = currentData
                    isSortAll = false
                }
                ++j
            }
            if (isSortAll) {
                break
            }
            ++i
        }
    }

    /**
     * Needs at least one line. Each box is rotated by the lines' robust angle, the extreme x and y
     * are taken in that frame, and fillScaledCorners turns the resulting rectangle back with
     * −angle, padded by borderSize and divided by the scale values. The seed from the first box is
     * overwritten as needed, since the loop also starts at index 0.
     */
    fun buildSectionBox(
        lineBeanList: MutableList<OfflineOcrResult>,
        scaleX: Int,
        scaleY: Int,
        borderSize: Int
    ): CornerQuad {
        val averageAngle = averageAngle(lineBeanList)
        val firstBox = lineBeanList[0].boxes
        var min_x = rotateX(firstBox[0], firstBox[1], averageAngle.toFloat())
        var min_y = rotateY(firstBox[0], firstBox[1], averageAngle.toFloat())
        var max_x = rotateX(firstBox[4], firstBox[5], averageAngle.toFloat())
        var max_y = rotateY(firstBox[4], firstBox[5], averageAngle.toFloat())

        for (k in lineBeanList.indices) {
            val box = lineBeanList[k].boxes
            val leftX_1 = rotateX(box[0], box[1], averageAngle.toFloat())
            val topY_1 = rotateY(box[0], box[1], averageAngle.toFloat())
            val rightX_1 = rotateX(box[2], box[3], averageAngle.toFloat())
            val topY_2 = rotateY(box[2], box[3], averageAngle.toFloat())
            val leftX_2 = rotateX(box[6], box[7], averageAngle.toFloat())
            val bottomY_1 = rotateY(box[6], box[7], averageAngle.toFloat())
            val rightX_2 = rotateX(box[4], box[5], averageAngle.toFloat())
            val bottomY_2 = rotateY(box[4], box[5], averageAngle.toFloat())
            if (min(leftX_1, leftX_2) < min_x) min_x = min(leftX_1, leftX_2)
            if (min(topY_1, topY_2) < min_y) min_y = min(topY_1, topY_2)
            if (max(rightX_1, rightX_2) > max_x) max_x = max(rightX_1, rightX_2)
            if (max(bottomY_1, bottomY_2) > max_y) max_y = max(bottomY_1, bottomY_2)
        }


        val quad = CornerQuad(averageAngle.toFloat())
        fillScaledCorners(
            min_x, min_y, max_x, max_y,
            averageAngle.toFloat(),
            quad.corners,
            borderSize, scaleX, scaleY
        )

        return quad
    }

    // 计算每个段落旋转后的外框角点
    fun computeSectionCorners(sectionBeanList: ArrayList<OcrItem>) {
        // Fills each section's paddedQuad (padded by CORNER_SIZE) and plainQuad (no padding) in
        // pixel coordinates, and stores the section's robust angle in paddedQuad.angle.
        // scaleSections later normalizes these same arrays, so this must run before it. Every
        // section needs at least one line.
        var i = 0
        val sectionListSize = sectionBeanList.size
        while (i < sectionListSize) {
            val box = sectionBeanList[i].lines[0].boxes
            sectionBeanList[i].paddedQuad.angle = averageAngle(sectionBeanList[i].lines).toFloat()
            val angle = sectionBeanList[i].paddedQuad.angle
            var left = rotateX(box[0], box[1], angle)
            var top = rotateY(box[0], box[1], angle)
            var right = rotateX(box[4], box[5], angle)
            var bottom = rotateY(box[4], box[5], angle)
            var j = 0
            val sectionListLinesSize = sectionBeanList[i].lines.size
            while (j < sectionListLinesSize) {
                val lineBox = sectionBeanList[i].lines[j].boxes
                val leftX1 = rotateX(lineBox[0], lineBox[1], angle)
                val topY1 = rotateY(lineBox[0], lineBox[1], angle)
                val topY2 = rotateY(lineBox[2], lineBox[3], angle)
                val rightX1 = rotateX(lineBox[2], lineBox[3], angle)
                val leftX2 = rotateX(lineBox[6], lineBox[7], angle)
                val bottomY1 = rotateY(lineBox[6], lineBox[7], angle)
                val rightX2 = rotateX(lineBox[4], lineBox[5], angle)
                val bottomY2 = rotateY(lineBox[4], lineBox[5], angle)
                if (min(leftX1, leftX2) < left) {
                    left = min(leftX1, leftX2)
                }
                if (min(topY1, topY2) < top) {
                    top = min(topY1, topY2)
                }
                if (max(rightX1, rightX2) > right) {
                    right = max(rightX1, rightX2)
                }
                if (max(bottomY1, bottomY2) > bottom) {
                    bottom = max(bottomY1, bottomY2)
                }
                ++j
            }
            debugWhenFlagged(
                "DealDataUtils",
                "datacheck i=$i" + "  left=" + left + "  top=" + top +
                    "  right=" + right + "  bottom=" + bottom + "  angle=" + angle
            )
            // Both quads share one bounding rectangle and differ only in padding, so plainQuad
            // always lies CORNER_SIZE inside paddedQuad on every side.
            fillUnscaledCorners(
                left,
                top,
                right,
                bottom,
                angle,
                sectionBeanList[i].paddedQuad.corners,
                CORNER_SIZE
            )

            fillUnscaledCorners(
                left,
                top,
                right,
                bottom,
                angle,
                sectionBeanList[i].plainQuad.corners,
                0
            )
            debugWhenFlagged(
                "DealDataUtils",
                "datacheck i=" + i + "  corner[0]=" + sectionBeanList[i].paddedQuad.corners[0] +
                    "  corner[1]=" + sectionBeanList[i].paddedQuad.corners[1] +
                    "  corner[2]=" + sectionBeanList[i].paddedQuad.corners[2] +
                    "  corner[3]=" + sectionBeanList[i].paddedQuad.corners[3] +
                    "  corner[4]=" + sectionBeanList[i].paddedQuad.corners[4] +
                    "  corner[5]=" + sectionBeanList[i].paddedQuad.corners[5] +
                    "  corner[6]=" + sectionBeanList[i].paddedQuad.corners[6] +
                    "  corner[7]=" + sectionBeanList[i].paddedQuad.corners[7]
            )
            i++
        }
    }

    /**
     * Writes four corners in the order (left_y, bottom_y), (right_y, bottom_y), (right_y, top_y),
     * (left_y, top_y): first padded by borderSize outward, then rotated by −angle, then divided by
     * scaleX or scaleY. With left_y 10, bottom_y 20, right_y 110, top_y 60, angle 0, border 12 and
     * scale 1 the corners are (−2, 8), (122, 8), (122, 72), (−2, 72). Integer scales divide the
     * float results, and a zero scale gives infinite values.
     */
    fun fillScaledCorners(
        left_y: Float,
        bottom_y: Float,
        right_y: Float,
        top_y: Float,
        angle: Float,
        points: FloatArray,
        borderSize: Int,
        scaleX: Int,
        scaleY: Int
    ) {
        points[0] = rotateX(
            left_y - borderSize, bottom_y - borderSize, -angle
        ) / scaleX
        points[1] = rotateY(
            left_y - borderSize, bottom_y - borderSize, -angle
        ) / scaleY
        points[2] = rotateX(
            right_y + borderSize, bottom_y - borderSize, -angle
        ) / scaleX
        points[3] = rotateY(
            right_y + borderSize, bottom_y - borderSize, -angle
        ) / scaleY
        points[4] = rotateX(
            right_y + borderSize, top_y + borderSize, -angle
        ) / scaleX
        points[5] = rotateY(
            right_y + borderSize, top_y + borderSize, -angle
        ) / scaleY
        points[6] = rotateX(
            left_y - borderSize, top_y + borderSize, -angle
        ) / scaleX
        points[7] = rotateY(
            left_y - borderSize, top_y + borderSize, -angle
        ) / scaleY
    }

    fun fillUnscaledCorners(
        left_y: Float,
        bottom_y: Float,
        right_y: Float,
        top_y: Float,
        angle: Float,
        points: FloatArray,
        borderSize: Int
    ) {
        // Same corner filling with scale 1, so the points stay in the same units as the input.
        fillScaledCorners(left_y, bottom_y, right_y, top_y, angle, points, borderSize, 1, 1)
    }
}
