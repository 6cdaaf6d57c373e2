// Stands in for the live-text SDK's SelectTextView, the base view of its text-selection widgets:
// recognised text in normalised (0..1) quads, a selection between two positions, handles, popup.
package com.vivo.livetextsdk.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.geometry.CodeLiveTextResult
import app.geometry.OfflineOcrNerResult
import app.geometry.OfflineOcrResultWrap
import app.util2.LiveTextUtils
import app.util2.TalkBackUtils

open class SelectTextView(context: Context, attrs: AttributeSet?) : View(context, attrs),
    PopupWindow.OnDismissListener {

    /** One word box; points holds its four corners x0,y0..x3,y3 (top-left, top-right, bottom-right, bottom-left). */
    class WordRect(@JvmField var points: FloatArray = FloatArray(8))

    /** One recognised line: its quad, angle, words (segments, one per rect) and entities. */
    class LineRange {
        @JvmField var text: String = ""
        @JvmField var points: FloatArray = FloatArray(8)
        @JvmField var angle: Double = 0.0
        @JvmField var isNer: Boolean = false
        @JvmField val wordsBoxes: MutableList<FloatArray> = ArrayList()
        @JvmField val segments: MutableList<String> = ArrayList()
        @JvmField val nerResults: MutableList<OfflineOcrNerResult> = ArrayList()
        val boxes: FloatArray get() = points
        val coords: FloatArray get() = points
    }

    class Line {
        @JvmField var range: LineRange = LineRange()
        @JvmField val rects: MutableList<WordRect> = ArrayList()
    }

    /** A paragraph's own quad and its lines as recognised. */
    class ParagraphResult {
        @JvmField var quad: FloatArray = FloatArray(8)
        @JvmField val boxes: MutableList<LineRange> = ArrayList()
    }

    class NerResult(@JvmField val entities: MutableList<OfflineOcrNerResult> = ArrayList())

    class NerGroup(@JvmField val nerResult: NerResult = NerResult())

    class Paragraph {
        @JvmField val items: MutableList<Line> = ArrayList()
        @JvmField var ocrResult: ParagraphResult = ParagraphResult()
        @JvmField val nerGroups: MutableList<NerGroup> = ArrayList()
    }

    @JvmField val paragraphs: MutableList<Paragraph> = ArrayList()
    @JvmField val items: MutableList<CodeLiveTextResult> = ArrayList()
    /** Selection start; width indexes the line, height the word, animationStyle the paragraph. */
    @JvmField val hitCache = PopupConfig()
    @JvmField val endPos = PopupConfig()
    @JvmField val touchPos = PopupConfig()
    val membersFreeLayout: PopupConfig get() = hitCache
    val endPosition: PopupConfig get() = endPos
    @JvmField var isSelected = false
    @JvmField var mIsDragging = false
    @JvmField var mIsMagnifying = false
    @JvmField var isSelectionStarted = false
    @JvmField var mDragState = STATE_MIN
    @JvmField var mScrollOffset = 0f
    @JvmField var mPopupOffset = (12 * resources.displayMetrics.density).toInt()
    @JvmField var quadBuffer = FloatArray(8)
    /** Outline of the current selection, rebuilt on each draw. */
    @JvmField val mSelectionPath = Path()
    @JvmField val mVisibleIds: MutableList<Int> = ArrayList()
    @JvmField val mGestureHandler = SelectGestureState(this)
    /** The selection menu; createPopupView builds it on first use. */
    @JvmField var popupWindow: LiveTextPopupWindow? = null
    @JvmField var handleBitmap: Bitmap = createHandleBitmap((20 * resources.displayMetrics.density).toInt())
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0x41, 0x7f, 0xf9) }

    val isTextSelected: Boolean get() = isSelected
    val talkBackEnabled: Boolean get() = TalkBackUtils.isTalkBackEnabled()

    /**
     * Takes a new OCR result: each section becomes a paragraph, each of its lines a line whose
     * word boxes are the rects to select. The old selection is dropped.
     */
    open fun setData(data: OfflineOcrResultWrap) {
        paragraphs.clear()
        for (section in data.sectionBeans) {
            val paragraph = Paragraph()
            paragraph.ocrResult.quad = section.points.copyOf()
            for (ocrLine in section.lines) {
                val line = Line()
                line.range.text = ocrLine.text
                line.range.points = ocrLine.boxes
                line.range.angle = ocrLine.angle.toDouble()
                line.range.wordsBoxes.addAll(ocrLine.wordsBoxes)
                line.range.segments.addAll(ocrLine.wordsStrS)
                line.range.nerResults.addAll(ocrLine.nerBeans)
                line.range.isNer = ocrLine.nerBeans.isNotEmpty()
                ocrLine.wordsBoxes.forEach { line.rects.add(WordRect(it)) }
                paragraph.items.add(line)
                paragraph.ocrResult.boxes.add(line.range)
            }
            paragraphs.add(paragraph)
        }
        resetSelection()
        invalidate()
    }

    /** Takes the code (QR and bar code) results found in the picture; null clears them. */
    open fun setData(results: List<CodeLiveTextResult>?) {
        items.clear()
        if (results != null) items.addAll(results)
        invalidate()
    }

    fun toViewX(x: Float): Float = x * width
    fun toViewY(y: Float): Float = y * height

    fun toViewCoords(points: FloatArray): FloatArray =
        FloatArray(points.size) { if (it % 2 == 0) toViewX(points[it]) else toViewY(points[it]) }

    /** Distance from (x, y) to the centre of a quad given in view coordinates. */
    fun pointDistance(x: Float, y: Float, quad: FloatArray): Double {
        val cx = (quad[0] + quad[2] + quad[4] + quad[6]) / 4f
        val cy = (quad[1] + quad[3] + quad[5] + quad[7]) / 4f
        return Math.hypot((x - cx).toDouble(), (y - cy).toDouble())
    }

    /** Top-left of a handle drawn below (x, y) after rotating the point by angle about the view centre. */
    fun getHandlePosition(x: Float, y: Float, angle: Float, handleWidth: Int): FloatArray {
        val p = floatArrayOf(x, y)
        Matrix().apply { setRotate(angle, width / 2f, height / 2f) }.mapPoints(p)
        return floatArrayOf(p[0] - handleWidth / 2f, p[1])
    }

    /** View coordinates of the top-left corner of the selection's first word. */
    fun getTopPosition(): FloatArray {
        val points = rectAt(hitCache)?.points ?: return floatArrayOf(0f, 0f)
        return floatArrayOf(toViewX(points[0]), toViewY(points[1]))
    }

    fun isPointInTransformedQuad(x: Float, y: Float, quad: FloatArray): Boolean {
        val q = toViewCoords(quad)
        val path = Path().apply {
            moveTo(q[0], q[1]); lineTo(q[2], q[3]); lineTo(q[4], q[5]); lineTo(q[6], q[7]); close()
        }
        val bounds = RectF()
        path.computeBounds(bounds, true)
        if (!bounds.contains(x, y)) return false
        var inside = false
        var j = 3
        for (i in 0 until 4) {
            val xi = q[2 * i]; val yi = q[2 * i + 1]; val xj = q[2 * j]; val yj = q[2 * j + 1]
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }

    /** Finds the word under (fx, fy) and keeps it in touchPos. */
    open fun hitTest(fx: Float?, fy: Float?): Boolean {
        if (fx == null || fy == null) return false
        for (p in paragraphs.indices) for (l in paragraphs[p].items.indices) {
            val rects = paragraphs[p].items[l].rects
            for (w in rects.indices) {
                if (isPointInTransformedQuad(fx, fy, rects[w].points)) {
                    touchPos.animationStyle = p; touchPos.width = l; touchPos.height = w
                    touchPos.x = fx; touchPos.y = fy
                    return true
                }
            }
        }
        return false
    }

    fun hitTestHandle(x: Float, y: Float, pos: PopupConfig, isStart: Boolean): Boolean =
        isSelected && handleRect(pos, isStart).contains(x.toInt(), y.toInt())

    /** Index of the code result whose box holds (x, y), or -1. */
    fun findItemIndex(x: Float, y: Float): Int {
        for (i in items.indices) {
            val box = items[i].json.split(',').mapNotNull { it.trim().toFloatOrNull() }
            if (box.size >= 8 && isPointInTransformedQuad(x, y, box.take(8).toFloatArray())) return i
        }
        return -1
    }

    fun getSelectText(): String {
        if (!isSelected || paragraphs.isEmpty()) return ""
        val sb = StringBuilder()
        for (p in hitCache.animationStyle..endPos.animationStyle) {
            val lines = paragraphs.getOrNull(p)?.items ?: continue
            val firstLine = if (p == hitCache.animationStyle) hitCache.width else 0
            val lastLine = if (p == endPos.animationStyle) endPos.width else lines.size - 1
            for (l in firstLine..lastLine) {
                val segments = lines.getOrNull(l)?.range?.segments ?: continue
                val first = if (p == hitCache.animationStyle && l == hitCache.width) hitCache.height else 0
                val last = if (p == endPos.animationStyle && l == endPos.width) endPos.height else segments.size - 1
                for (w in first..last) segments.getOrNull(w)?.let { sb.append(it) }
            }
            if (p != endPos.animationStyle) sb.append('\n')
        }
        return sb.toString()
    }

    /** Menu flag of the selection: 8 phone, 4 email, 2048 link, 1 plain text, 0 nothing. */
    fun findNerFlag(begin: PopupConfig, end: PopupConfig, text: String): Int {
        if (text.isEmpty()) return 0
        for (p in begin.animationStyle..end.animationStyle) {
            val lines = paragraphs.getOrNull(p)?.items ?: continue
            for (line in lines) for (ner in line.range.nerResults) {
                if (ner.text != text) continue
                when (ner.tag) {
                    "phoneNumLiveText" -> return 8
                    "emailNumLiveText" -> return 4
                    "linkNumLiveText" -> return 2048
                }
            }
        }
        return 1
    }

    open fun setSelectedState(isSelected: Boolean) {
        this.isSelected = isSelected
        invalidate()
    }

    /** Selects the whole line under touchPos. */
    open fun setSelectInfo() {
        val line = paragraphs.getOrNull(touchPos.animationStyle)?.items?.getOrNull(touchPos.width) ?: return
        hitCache.copyFrom(touchPos)
        hitCache.height = 0
        endPos.copyFrom(touchPos)
        endPos.height = line.rects.size - 1
        setSelectedState(true)
    }

    open fun onSelectAtPoint(x: Float?, y: Float?, event: MotionEvent) {
        mGestureHandler.reset(x ?: 0f, y ?: 0f, event.eventTime, false, false)
        isSelectionStarted = true
        mGestureHandler.pending = hitTest(x, y)
        mGestureHandler.mHitRadius = findItemIndex(x ?: 0f, y ?: 0f).takeIf { it >= 0 }
        mIsDragging = isSelected && (hitTestHandle(x ?: 0f, y ?: 0f, hitCache, true) ||
            hitTestHandle(x ?: 0f, y ?: 0f, endPos, false))
    }

    /** Moves the nearer end of the selection to the word under the finger. */
    open fun handleMoveEvent(event: MotionEvent) {
        dragSelection(event)
    }

    open fun dragSelection(event: MotionEvent) {
        mGestureHandler.moved = true
        if (!hitTest(event.x, event.y)) return
        mIsDragging = true
        mIsMagnifying = true
        when {
            !isSelected -> { hitCache.copyFrom(touchPos); endPos.copyFrom(touchPos) }
            compare(touchPos, hitCache) < 0 -> hitCache.copyFrom(touchPos)
            else -> endPos.copyFrom(touchPos)
        }
        mGestureHandler.selectionChanged = true
        setSelectedState(true)
    }

    /** Moves the selection end under (x, y), as a drag does. */
    open fun onSelectionMove(x: Float?, y: Float?) {
        if (!isSelected || !hitTest(x, y)) return
        if (compare(touchPos, hitCache) < 0) hitCache.copyFrom(touchPos) else endPos.copyFrom(touchPos)
        mGestureHandler.selectionChanged = true
        invalidate()
    }

    /** Keeps in textSelectPosition the word under (mLastX, mLastY), if any. */
    open fun detectPosition(mLastX: Float?, mLastY: Float?, textSelectPosition: PopupConfig) {
        if (hitTest(mLastX, mLastY)) textSelectPosition.copyFrom(touchPos)
    }

    /**
     * Checks one line against (x, y): a word under the point goes into pos and marks the tracker
     * moved. Otherwise the line is kept in the tracker's currentInfo when it lies nearer than the
     * nearest line so far (by vertical distance, then horizontal). px is scratch space for the
     * line's quad in view coordinates.
     */
    fun updateSelectionRange(tracker: TouchTracker, paragraphIndex: Int, lineIndex: Int, x: Float?, y: Float?,
                             px: FloatArray, pos: PopupConfig) {
        if (x == null || y == null) return
        val line = paragraphs.getOrNull(paragraphIndex)?.items?.getOrNull(lineIndex) ?: return
        for (w in line.rects.indices) {
            if (isPointInTransformedQuad(x, y, line.rects[w].points)) {
                pos.animationStyle = paragraphIndex; pos.width = lineIndex; pos.height = w
                pos.x = x; pos.y = y
                tracker.moved = true
                return
            }
        }
        for (i in 0 until 8) px[i] = if (i % 2 == 0) toViewX(line.range.points[i]) else toViewY(line.range.points[i])
        val top = minOf(minOf(px[1], px[3]), minOf(px[5], px[7]))
        val bottom = maxOf(maxOf(px[1], px[3]), maxOf(px[5], px[7]))
        val left = minOf(minOf(px[0], px[2]), minOf(px[4], px[6]))
        val right = maxOf(maxOf(px[0], px[2]), maxOf(px[4], px[6]))
        val topDis = if (y < top) top - y else if (y > bottom) y - bottom else 0f
        val horDis = if (x < left) left - x else if (x > right) x - right else 0f
        val nearest = tracker.currentInfo
        if (topDis < nearest.topDis || (topDis == nearest.topDis && horDis < nearest.horDis)) {
            nearest.sectionId = paragraphIndex; nearest.lineId = lineIndex
            nearest.topDis = topDis; nearest.horDis = horDis
        }
    }

    /** Takes the nearest line kept in the tracker as the row to select in: pointerCount its paragraph, moveCount its line. */
    fun selectPriorityRow(tracker: TouchTracker) {
        tracker.pointerCount = tracker.currentInfo.sectionId
        tracker.moveCount = tracker.currentInfo.lineId
    }

    /** Puts into pos the word of line pos.width in paragraphIndex that lies nearest to (x, y). */
    fun updateSelectPosition(x: Float?, y: Float?, pos: PopupConfig, paragraphIndex: Int) {
        if (x == null || y == null) return
        val rects = paragraphs.getOrNull(paragraphIndex)?.items?.getOrNull(pos.width)?.rects ?: return
        var nearest = -1
        var nearestDis = Double.MAX_VALUE
        for (w in rects.indices) {
            val dis = pointDistance(x, y, toViewCoords(rects[w].points))
            if (dis < nearestDis) { nearestDis = dis; nearest = w }
        }
        if (nearest < 0) return
        pos.animationStyle = paragraphIndex; pos.height = nearest
        pos.x = x; pos.y = y
    }

    /** Selection statistics are not uploaded here. */
    open fun reportTextSelect() {}

    /** Selects every recognised word, from the first paragraph's first line to the last one's end. */
    fun selectAll() {
        if (paragraphs.isEmpty()) return
        hitCache.animationStyle = 0; hitCache.width = 0; hitCache.height = 0
        val last = paragraphs.size - 1
        val lastLine = paragraphs[last].items.size - 1
        endPos.animationStyle = last
        endPos.width = lastLine.coerceAtLeast(0)
        endPos.height = (paragraphs[last].items.getOrNull(lastLine)?.rects?.size ?: 1) - 1
        setSelectedState(true)
    }

    /** Whether the selection is a picture that can be dragged out; a text selection is not. */
    open fun isDraggable(): Boolean = false

    /** Lifts the selected subject for the magic-move effect; this view holds text only. */
    open fun clickMagicMove() {}

    /** Makes a sticker of the selected subject; this view holds text only. */
    open fun clickAddSticker() {}

    /** Closes the selection menu and leaves the selection as it is. */
    fun hideSelectPopup() {
        dismissPopupWindow()
    }

    /** Copies the picture under the selection; this view holds text only, so there is none. */
    open fun clickCopyPic() {}

    /** Saves the picture under the selection; this view holds text only, so there is none. */
    open fun clickSavePic() {}

    /** Where the selection menu is anchored: the selection's top-left corner, in view coordinates. */
    open fun getPosition(): FloatArray? = getTopPosition()

    /** Shares the selected text through the system share sheet. */
    open fun shareSelectedText() {
        LiveTextUtils.shareMsg(context, getSelectText())
    }

    open fun copySelectedText() {
        val text = getSelectText()
        if (text.isEmpty()) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    open fun clickCopy() {
        copySelectedText()
        resetSelection()
    }

    open fun onActionUp() {
        dismissMagnifier()
        mIsDragging = false
        if (isSelected) onMenuAction(findNerFlag(hitCache, endPos, getSelectText()))
    }

    fun dismissMagnifier() {
        mIsMagnifying = false
    }

    open fun onMenuAction(flags: Int) {
        val anchor = getTopPosition()
        when (flags) {
            0 -> dismissPopupWindow()
            4, 8, 2048 -> showActionPopup(anchor[0], anchor[1], toViewX(1f), toViewY(1f), flags)
            else -> showCommonUpPopupWindow(flags)
        }
    }

    /** Builds the menu for the given menu type and puts it in popupWindow. */
    open fun createPopupView(timeOut: Int): View {
        popupWindow?.contentView?.let { return it }
        val content = FrameLayout(context)
        val builder = BlurEffectCallback()
        builder.setContentView(content)
        builder.setAnchorView(this)
        popupWindow = builder.createPopupWindow(context).also { it.setOnDismissListener(this) }
        return content
    }

    open fun showCommonUpPopupWindow(stringType: Int) {
        createPopupView(stringType)
        val p = getTopPosition()
        showPopupAt(p[0], p[1] - mPopupOffset)
    }

    open fun showQrCodePopup(cx: Float, cy: Float, dx: Float, dy: Float) {
        showPopupAt(cx + dx, cy + dy)
    }

    open fun showActionPopup(dx: Float, dy: Float, rx: Float, ry: Float, stringType: Int) {
        createPopupView(stringType)
        showPopupAt(dx, dy - mPopupOffset)
    }

    private fun showPopupAt(x: Float, y: Float) {
        if (popupWindow == null) createPopupView(0)
        val window = popupWindow ?: return
        if (!isAttachedToWindow) return
        val location = IntArray(2)
        getLocationInWindow(location)
        if (window.isShowing) window.dismiss()
        window.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x.toInt(), location[1] + y.toInt())
    }

    /** Shows content in the selection popup, sized width x height, just above the selection. */
    fun showSelectPopup(content: View, width: Float, height: Float, isNextPage: Boolean) {
        val window = popupWindow ?: return
        window.contentView = content
        window.setContentView(content)
        window.width = width.toInt()
        window.height = height.toInt()
        val p = getTopPosition()
        showPopupAt(p[0], p[1] - mPopupOffset - height)
    }

    fun dismissPopupWindow() {
        popupWindow?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onDismiss() {}

    open fun resetSelection() {
        dismissPopupWindow()
        mIsDragging = false
        mDragState = STATE_MIN
        setSelectedState(false)
    }

    fun deselectAll() {
        isSelectionStarted = false
        hitCache.copyFrom(PopupConfig())
        endPos.copyFrom(PopupConfig())
        resetSelection()
    }

    open fun clearSelection() {
        deselectAll()
        mVisibleIds.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isSelected) return
        canvas.save()
        canvas.rotate(mScrollOffset, width / 2f, height / 2f)
        for (p in paragraphs.indices) for (l in paragraphs[p].items.indices) {
            val rects = paragraphs[p].items[l].rects
            for (w in rects.indices) {
                val pos = PopupConfig().apply { animationStyle = p; width = l; height = w }
                if (compare(pos, hitCache) < 0 || compare(pos, endPos) > 0) continue
                val q = toViewCoords(rects[w].points)
                canvas.drawPath(Path().apply {
                    moveTo(q[0], q[1]); lineTo(q[2], q[3]); lineTo(q[4], q[5]); lineTo(q[6], q[7]); close()
                }, selectionPaint)
            }
        }
        canvas.restore()
        for ((pos, start) in listOf(hitCache to true, endPos to false)) {
            val r = handleRect(pos, start)
            canvas.drawBitmap(handleBitmap, r.left.toFloat(), r.top.toFloat(), null)
        }
    }

    private fun rectAt(pos: PopupConfig): WordRect? =
        paragraphs.getOrNull(pos.animationStyle)?.items?.getOrNull(pos.width)?.rects?.getOrNull(pos.height)

    /** The start handle hangs below the word's bottom-left corner, the end handle below its bottom-right. */
    private fun handleRect(pos: PopupConfig, isStart: Boolean): Rect {
        val points = rectAt(pos)?.points ?: return Rect()
        val i = if (isStart) 6 else 4
        val p = getHandlePosition(toViewX(points[i]), toViewY(points[i + 1]), mScrollOffset, handleBitmap.width)
        return Rect(p[0].toInt(), p[1].toInt(), p[0].toInt() + handleBitmap.width, p[1].toInt() + handleBitmap.height)
    }

    private fun compare(a: PopupConfig, b: PopupConfig): Int = when {
        a.animationStyle != b.animationStyle -> a.animationStyle.compareTo(b.animationStyle)
        a.width != b.width -> a.width.compareTo(b.width)
        else -> a.height.compareTo(b.height)
    }

    private fun createHandleBitmap(size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x41, 0x7f, 0xf9) }
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return bitmap
    }

    companion object {
        const val STATE_MIN = 0
        const val STATE_MAX = 2
        /** mDragState values of a code (QR) result: pressed, then selected. */
        const val QRCODE_STATE_PRESSED = 3
        const val QRCODE_STATE_SELECTED = 4
        /** A press held this long (ms) is a long press. */
        @JvmField
        val LONG_PRESS_TIMEOUT: Int = ViewConfiguration.getLongPressTimeout()

        /** Delay before a held selection starts a drag and drop: the long-press time plus a tap. */
        @JvmStatic
        fun getDragDropDelay(context: Context): Int =
            ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout()
    }
}
