/*
 * Adds TalkBack support to the selectable text view. The first time a selection becomes active, it
 * marks the view important for accessibility, collects phone, email and link entities with their
 * bounds into nerBeans and nerBounds, and installs accessibilityHelper as the delegate, which also
 * receives every hover event. While TalkBack is on, hit testing picks the nearest text rect and
 * the copy, QR and entity popups get spoken labels and hints. onDismiss widens the selection one
 * step per call and announces what was added. Companion helpers build virtual accessibility nodes
 * for the two selection handles from the startCursor and endCursor rects.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.config5.ScenarioConfig
import app.geometry.CodeLiveTextResult
import app.geometry.OfflineOcrNerResult
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.TalkBackUtils
import com.vivo.livetextsdk.R

open class AccessibilitySelectTextView(context: Context, attr: AttributeSet?) :
    SelectTextView(context, attr) {
    private val _accessibility_TAG = "AccessibilitySelectTextView"
    /**
     * Set by addCursorNodeInfo to the last node it built for virtual view 1.
     */
    var startCursorNode: AccessibilityNodeInfoCompat? = null
    /**
     * Set by addCursorNodeInfo to the last node it built for any virtual view id other than 1.
     */
    var endCursorNode: AccessibilityNodeInfoCompat? = null
    /**
     * Fixed once in init from ScenarioConfig.scenario and not changed afterwards by this class.
     */
    var inputScene = false
    /**
     * Phone, email and link entities whose startIndex and endIndex are segment indices within
     * their item, not character offsets. Filled by getNerRealBeanList and emptied by
     * clearSelection.
     */
    val nerBeans: MutableList<OfflineOcrNerResult> = mutableListOf()
    /**
     * Created once with the view and installed as the accessibility delegate by
     * addAccessibilityDelegate; dispatchHoverEvent sends every hover event to it.
     */
    val accessibilityHelper: AccessibilitySelectTextHelper = AccessibilitySelectTextHelper(this, this)
    /**
     * One eight-float quad per nerBeans entry at the same index, in the rect point coordinates of
     * the entity's item, appended together with that entry.
     */
    val nerBounds = mutableListOf<FloatArray>()
    /**
     * Keeps setSelectedState from installing the delegate and rebuilding the entity lists a second
     * time. Only clearSelection resets it, and only while TalkBack is off.
     */
    var delegateAdded = false

    init {
        // Any scenario value not listed here leaves inputScene false.
        when(ScenarioConfig.scenario){
            "inputbox", "vtouch", "input_method", "camera" -> {
                inputScene = true
            }
        }
    }

    /**
     * The delegate is installed only on the first selected state after construction, or after
     * clearSelection removed it. Deselecting leaves it in place.
     */
    override fun setSelectedState(isSelected: Boolean) {
        super.setSelectedState(isSelected)
        when{
            isSelected && !delegateAdded -> {
                addAccessibilityDelegate()
            }
        }
    }

    /**
     * The entity lists are built before the helper becomes the delegate. Every call appends
     * another copy of the entities, since only clearSelection empties the lists; setSelectedState
     * avoids this through delegateAdded.
     */
    fun addAccessibilityDelegate() {
        LiveTextLog.debug(_accessibility_TAG, "addDelegate")
        /**手动恢复之前关闭的，否则会导致无障碍服务无法展示出来*/
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        getNerRealBeanList()
        delegateAdded = true
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * Hover events go only to the helper and its result is returned as is; the superclass hover
     * handling is not run.
     */
    final override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        if( accessibilityHelper.dispatchHoverEvent(event)){
            return true
        }
        return false
    }

    /**
     * Selection ends are hitCache (start) and endPos (end), whose animationStyle, width and height
     * index paragraphs, items and rects. Each call widens the selection by one step, checked in
     * this order: fill the item holding both ends, announce if all is already selected, fill the
     * paragraph, push the end one paragraph down, pull the start one paragraph up, otherwise
     * select everything. Example with three paragraphs and rects 1..2 of item 2 in paragraph 1
     * selected: calls one to four span item 2, then paragraph 1, then extend the end into
     * paragraph 2, then move the start to paragraph 0; the fifth call only announces.
     */
    final override fun onDismiss() {
        when {
            // Both ends are in the same item but do not run from its first rect to its last, so
            // the selection is widened to the whole item and announced as an expanded sentence.
            hitCache.animationStyle == endPos.animationStyle && hitCache.width == endPos.width && (hitCache.height != 0 || endPos.height != paragraphs[endPos.animationStyle].items[endPos.width].rects.size - 1) -> {
                hitCache.height = 0
                endPos.height = paragraphs[endPos.animationStyle].items[endPos.width].rects.size - 1
                invalidate()
                TalkBackUtils.announceText(
                    this,
                    String.format(context.getString(R.string.livetext_has_expand_sentence), getSelectText())
                )
            }
            isAllSelected() -> {
                TalkBackUtils.announceText(
                    this,
                    String.format(context.getString(R.string.livetext_hava_selected))
                )
            }
            // Both ends are in one paragraph but do not cover all of its items, so both ends move
            // to the paragraph's first item and rect and its last item and rect.
            hitCache.animationStyle == endPos.animationStyle && (hitCache.width != 0 || endPos.width != paragraphs[endPos.animationStyle].items.size - 1) -> {
                hitCache.width = 0
                endPos.width = paragraphs[endPos.animationStyle].items.size - 1
                hitCache.height = 0
                endPos.height = paragraphs[endPos.animationStyle].items[endPos.width].rects.size - 1
                invalidate()
                when {
                    !isAllSelected() -> {
                        TalkBackUtils.announceText(
                            this,
                            String.format(context.getString(R.string.livetext_has_expand_section), getSelectText())
                        )
                    }
                    else -> {
                        TalkBackUtils.announceText(
                            this,
                            String.format(context.getString(R.string.livetext_hava_selected))
                        )
                    }
                }

            }
            (endPos.animationStyle) < paragraphs.size - 1 -> {
                // The text before widening is kept so that only the tail added after it is
                // announced.
                val beginText = getSelectText()
                // The end moves down by a single paragraph; later calls repeat this until it
                // reaches the last paragraph.
                endPos.animationStyle++
                endPos.width = paragraphs[endPos.animationStyle].items.size - 1
                endPos.height = paragraphs[endPos.animationStyle].items[endPos.width].rects.size - 1
                invalidate()
                when {
                    !isAllSelected() -> {
                        TalkBackUtils.announceText(
                            this,
                            String.format(context.getString(R.string.livetext_has_expand_section), getSelectText().substring( beginText.length ))
                        )
                    }
                    else -> {
                        TalkBackUtils.announceText(
                            this,
                            String.format(context.getString(R.string.livetext_hava_selected))
                        )
                    }
                }
            }

            hitCache.animationStyle > 0 -> {
                // Here the added text is a prefix, so the announcement takes the first
                // endText.length - beginText.length characters. For example, a selection growing
                // from 10 to 25 characters announces its first 15.
                val beginText = getSelectText()
                // The start moves to the first item and rect of the previous paragraph.
                hitCache.animationStyle--
                hitCache.width = 0
                hitCache.height = 0
                invalidate()
                when{
                    !isAllSelected() -> {
                        val endText = getSelectText()
                        TalkBackUtils.announceText(
                            this,
                            String.format(context.getString(R.string.livetext_has_expand_section), endText.substring(0 , endText.length - beginText.length ))
                        )
                    }
                    else ->{
                        TalkBackUtils.announceText(
                            this,
                            String.format(context.getString(R.string.livetext_hava_selected))
                        )
                    }
                }
            }

            else -> { // 全选
                // Reached when the start is already in paragraph 0 and the end in the last
                // paragraph, yet not every rect is selected, for example a start on item 2 of
                // paragraph 0. Both ends are then set to the outermost rects.
                hitCache.animationStyle = 0
                endPos.animationStyle = paragraphs.size - 1
                hitCache.width = 0
                endPos.width = paragraphs[endPos.animationStyle].items.size - 1
                hitCache.height = 0
                endPos.height = paragraphs[endPos.animationStyle].items[endPos.width].rects.size - 1
                invalidate()
                TalkBackUtils.announceText(
                    this,
                    String.format(context.getString(R.string.livetext_hava_selected))
                )
            }
        }
    }

    /**
     * With TalkBack on, finds the rect whose pointDistance to the touch is smallest and stores its
     * three indices and the touch point in touchPos. The search starts from the view height, so
     * rects at or beyond that distance are never chosen and the call returns false if none is
     * closer. On equal distances, the first rect in paragraph, item, rect order wins. fx and fy
     * must be non-null whenever at least one rect exists.
     */
    override fun hitTest(fx: Float?, fy: Float?): Boolean {
        if (!TalkBackUtils.isTalkBackEnabled()) {
            return super.hitTest(fx, fy)
        }
        var minDistance = this.height * 1.0
        var result = false
        for (animationStyle in paragraphs.indices) {
            for (width in paragraphs[animationStyle].items.indices) {
                for (height in paragraphs[animationStyle].items[width].rects.indices) {
                    val distance = pointDistance(
                        fx!!,
                        fy!!,
                        toViewCoords(paragraphs[animationStyle].items[width].rects[height].points)
                    )
                    if (distance < minDistance) {
                        minDistance = distance
                        touchPos.width = width
                        touchPos.height = height
                        touchPos.animationStyle = animationStyle
                        touchPos.x = fx
                        touchPos.y = fy
                        result = true
                    }
                }
            }
        }
        return result
    }

    /**
     * Runs after the superclass has shown the popup, so popupWindow and its content view must
     * exist at this point. With TalkBack on, each action button gets a delegate with its label,
     * the livetext_btn string and a click hint. Lookup, select and translate also get a hint as
     * their content description.
     */
    override fun showCommonUpPopupWindow(stringType: Int) {
        super.showCommonUpPopupWindow(stringType)
        if (!TalkBackUtils.isTalkBackEnabled()) {
            return
        }
        TalkBackUtils.replaceAccessibilityDelegate(
            popupWindow!!.contentView!!.findViewById(R.id.copy_top_window),
            context.getString(R.string.livetext_cm_copy),
            context.getString(R.string.livetext_btn),
            context.getString(R.string.livetext_btn_click_copy_hint)
        )
        val lookup = popupWindow!!.contentView!!.findViewById<View>(R.id.lookup_layout)
        setDescriptionIfPresent(lookup, context.getString(R.string.livetext_btn_search_hint))
        TalkBackUtils.replaceAccessibilityDelegate(
            lookup,
            context.getString(R.string.livetext_cm_lookup),
            context.getString(R.string.livetext_btn),
            context.getString(R.string.livetext_btn_click_search_hint)
        )
        val select = popupWindow!!.contentView!!.findViewById<View>(R.id.select_layout)
        setDescriptionIfPresent(select, context.getString(R.string.livetext_btn_select_all_hint))
        TalkBackUtils.replaceAccessibilityDelegate(
            select,
            context.getString(R.string.livetext_cm_select),
            context.getString(R.string.livetext_btn),
            context.getString(R.string.livetext_btn_click_select_all_hint)
        )

            TalkBackUtils.replaceAccessibilityDelegate(
                popupWindow!!.contentView!!.findViewById(R.id.share_layout),
                context.getString(R.string.livetext_cm_share),
                context.getString(R.string.livetext_btn),
                context.getString(R.string.livetext_btn_click_share_hint)
            )
            val translate: View = popupWindow!!.contentView!!.findViewById(R.id.translate_layout)
            setDescriptionIfPresent(translate, context.getString(R.string.livetext_btn_translate_hint))
            TalkBackUtils.replaceAccessibilityDelegate(
                translate,
                context.getString(R.string.livetext_cm_translate),
                context.getString(R.string.livetext_btn),
                context.getString(R.string.livetext_btn_click_translate_hint)
            )
            val expandSelect: View = popupWindow!!.contentView!!.findViewById(R.id.expand_select_layout)
            TalkBackUtils.replaceAccessibilityDelegate(
                expandSelect,
                context.getString(R.string.livetext_expand_select),
                context.getString(R.string.livetext_btn),
                context.getString(R.string.livetext_expand_select_hint)
            )

            // The expand-select button is shown only while mVisibleIds is empty.
            if(mVisibleIds.size != 0){ // hide expandSelectLayout
                expandSelect.visibility = View.GONE
            }else{
                expandSelect.visibility = View.VISIBLE
            }

            if(LiveTextUtils2.isOverseas()){ // 海外需要额外设visibility
                // The separator is looked up as nullable and skipped when the layout lacks it;
                // otherwise it takes the button's visibility.
                val lineAfterExpand: View? = popupWindow!!.contentView!!.findViewById(R.id.line_after_expand)
                if(lineAfterExpand != null){
                    lineAfterExpand.visibility = expandSelect.visibility
                }
            }
            // The announcement reads the translate button's content description at the moment the
            // posted block runs.
            VWorkerManager.runOnMainThread {
                TalkBackUtils.announceText(
                    this,
                    String.format(context.getString(R.string.livetext_has_selected), translate.contentDescription)
                )
            }
    }

    /**
     * With TalkBack on, the QR container is spoken with the text shown in tv_qrcode and a hint
     * naming the code type from getQrTypeString.
     */
    final override fun showQrCodePopup(cx: Float, cy: Float, dx: Float, dy: Float) {
        super.showQrCodePopup(cx, cy, dx, dy)
        if (TalkBackUtils.isTalkBackEnabled()) {
            TalkBackUtils.replaceAccessibilityDelegate(
                popupWindow!!.contentView!!.findViewById(R.id.layout_qrcode),
                popupWindow!!.contentView!!.findViewById<TextView>(R.id.tv_qrcode).text.toString(),
                context.getString(R.string.livetext_btn),
                getQrTypeString()
            )
        }
    }

    /**
     * Reads the label of the items entry at mGestureHandler.mHitRadius. That value must be
     * non-null and the entry must be a CodeLiveTextResult. Label 0 gives the barcode string, 2
     * gives the program code string, and every other label gives the QR code string.
     */
    private fun getQrTypeString(): String? {
        return when (((items[mGestureHandler.mHitRadius!!]) as CodeLiveTextResult).label) {
            0 -> context.getString(R.string.livetext_barcod_on_screen)
            2 -> context.getString(R.string.livetext_programcode_on_screen)
            else -> context.getString(R.string.livetext_qrcode_on_screen)
        }
    }

    /**
     * Every entity button is optional: setDescriptionIfPresent skips any that the shown popup does
     * not contain.
     */
    final override fun showActionPopup(dx: Float, dy: Float, rx: Float, ry: Float, stringType: Int) {
        super.showActionPopup(dx, dy, rx, ry, stringType)
        if (TalkBackUtils.isTalkBackEnabled()) {
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.open_website),
                context.getString(R.string.livetext_openwebsite_hint)
            )
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.copy),
                context.getString(R.string.livetext_btn_copy_hint)
            )
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.share),
                context.getString(R.string.livetext_btn_share_hint)
            )
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.make_call),
                context.getString(R.string.livetext_makecall_hint)
            )
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.send_msg),
                context.getString(R.string.livetext_sendmsg_hint)
            )
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.new_contact),
                context.getString(R.string.livetext_sendmsg_newcontact)
            )
            setDescriptionIfPresent(
                popupWindow!!.contentView!!.findViewById<LinearLayoutCompat>(R.id.send_email),
                context.getString(R.string.livetext_sendemail_hint)
            )
            val titleText: TextView? = popupWindow!!.contentView!!.findViewById(R.id.tv_content)
            if (titleText != null) {
                val category_info: String = context.getString(R.string.livetext_ner_window_title)
                var type = ""
                // stringType 2048 picks the website string, 8 the phone number string and 4 the
                // email string. Any other value leaves type empty, so the title is formatted with
                // an empty type.
                when (stringType) {
                    2048 -> {
                        type = context.getString(R.string.livetext_website)
                    }
                    8 -> {
                        type = context.getString(R.string.livetext_common_phone_number)
                    }
                    4 -> {
                        type = context.getString(R.string.livetext_email)
                    }
                }
                titleText.contentDescription = String.format(category_info, type)
            }
        }
    }

    /**
     * Converts each phone, email or link entity from character offsets into segment indices of its
     * item. Segment lengths are summed in order. The first segment whose running end passes
     * startIndex becomes the start, and the first whose running end reaches endIndex becomes the
     * end. Example: segments of length 3, 4 and 5 with startIndex 4 and endIndex 7 give running
     * ends 3 and then 7, so start and end are both segment 1. The segment indices are used
     * directly as rect indices. Entities with other tags are skipped.
     */
    private fun getNerRealBeanList(){
        for (animationStyle in paragraphs.indices) {
            for (width in paragraphs[animationStyle].items.indices) {
                for (nerIndex in paragraphs[animationStyle].items[width].range.nerResults.indices) {

                    when (paragraphs[animationStyle].items[width].range.nerResults[nerIndex].tag) {
                        "phoneNumLiveText", "emailNumLiveText", "linkNumLiveText" -> {
                            val tempItemBean = paragraphs[animationStyle].items[width].range.nerResults[nerIndex]
                            var start = -1
                            var end = 0
                            for(h in paragraphs[animationStyle].items[width].range.segments.indices){
                                end += paragraphs[animationStyle].items[width].range.segments[h].length
                                // end - 1 is the offset of the segment's last character, so start
                                // becomes the segment containing startIndex; the start == -1 check
                                // keeps the first match.
                                if(end - 1 >= tempItemBean.startIndex && start == -1){
                                    start = h
                                }
                                // An endIndex equal to the running end ends the entity in that
                                // segment.
                                if(end >= tempItemBean.endIndex){

                                    // A new result is built instead of changing the source entity,
                                    // so range.nerResults keeps its character offsets.
                                    val realTempBean = OfflineOcrNerResult("", "", 0, 0, false).apply {
                                        this.text = paragraphs[animationStyle].items[width].range.nerResults[nerIndex].text
                                        this.startIndex = start
                                        this.tag = paragraphs[animationStyle].items[width].range.nerResults[nerIndex].tag
                                        this.endIndex = h
                                        // Corners 0 and 3 come from the first segment's rect and
                                        // corners 1 and 2 from the last, giving one quad over the
                                        // whole entity. The quad is added in step with the
                                        // nerBeans entry that follows.
                                        nerBounds.add(floatArrayOf(
                                            paragraphs[animationStyle].items[width].rects[start].points[0],
                                            paragraphs[animationStyle].items[width].rects[start].points[1],
                                            paragraphs[animationStyle].items[width].rects[h].points[2],
                                            paragraphs[animationStyle].items[width].rects[h].points[3],
                                            paragraphs[animationStyle].items[width].rects[h].points[4],
                                            paragraphs[animationStyle].items[width].rects[h].points[5],
                                            paragraphs[animationStyle].items[width].rects[start].points[6],
                                            paragraphs[animationStyle].items[width].rects[start].points[7],
                                        ))
                                        this.canSegment = paragraphs[animationStyle].items[width].range.nerResults[nerIndex].canSegment
                                    }
                                    nerBeans.add(realTempBean)
                                    start = -1
                                    end = 0
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks both ends against the outermost rects of the first and last paragraphs. onDismiss
     * uses it both to stop widening and to choose between the expanded-section and all-selected
     * announcements.
     */
    fun isAllSelected(): Boolean {
        return hitCache.animationStyle == 0 &&
                endPos.animationStyle == paragraphs.size - 1 &&
                hitCache.width == 0 && endPos.width == paragraphs[endPos.animationStyle].items.size - 1 &&
                hitCache.height == 0 && endPos.height == paragraphs[endPos.animationStyle].items[endPos.width].rects.size - 1
    }

    /**
     * The entity lists are always emptied. The delegate is removed and the view hidden from
     * accessibility only while talkBackEnabled is false. Resetting delegateAdded then lets the
     * next selected state reinstall the delegate and rebuild the lists.
     */
    override fun clearSelection() {
        super.clearSelection()
        nerBounds.clear()
        nerBeans.clear()
        val isTalkBackEnable = talkBackEnabled
        if (!isTalkBackEnable) {
            LiveTextLog.debug(_accessibility_TAG, "removeDelegate")
            /**关闭无障碍服务，系统无法识别控件*/
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            delegateAdded = false
            ViewCompat.setAccessibilityDelegate(this, null)
        }
    }

    companion object {
        /**
         * Gives callers outside the class the private getQrTypeString, with the same requirement
         * on the hit entry.
         */
        fun qrTypeOf(selectTextView: AccessibilitySelectTextView): String? {
            return selectTextView.getQrTypeString()
        }

        /**
         * Fills a virtual node for a selection handle: id 1 is the start handle and any other id
         * is the end handle. The bounds come from the handle rect, rotated by rotateRect and then
         * normalized, because rotation can leave left greater than right or top greater than
         * bottom. The node is also kept in startCursorNode or endCursorNode.
         */
        fun addCursorNodeInfo(selectTextView: AccessibilitySelectTextView, commNodeInfo: AccessibilityNodeInfoCompat, virtualViewId: Int){
            commNodeInfo.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
            commNodeInfo.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            if(virtualViewId == 1){

                commNodeInfo.contentDescription = selectTextView.context.getString(R.string.livetext_cursor_start)
                val rect = selectTextView.startCursor
                selectTextView.rotateRect(rect)
                normalizeRect(rect)
                commNodeInfo.setBoundsInParent(rect)
                selectTextView.startCursorNode = commNodeInfo
                LiveTextLog.debug("AccessibilitySelectTextView", "addCursorNodeInfo start bounds=$rect")
            }else{
                commNodeInfo.contentDescription = selectTextView.context.getString(R.string.livetext_cursor_end)
                val rect = selectTextView.endCursor
                selectTextView.rotateRect(rect)
                normalizeRect(rect)
                normalizeRect(rect)
                commNodeInfo.setBoundsInParent(rect)
                selectTextView.endCursorNode = commNodeInfo
                LiveTextLog.debug("AccessibilitySelectTextView", "addCursorNodeInfo end bounds=$rect")
            }
        }

        /**
         * Swaps edges in place so that left <= right and top <= bottom. Example: the 180 degree
         * rotation of (10, 20, 30, 40) about (50, 50) gives left 90, top 80, right 70, bottom 60,
         * which becomes (70, 60, 90, 80).
         */
        fun normalizeRect(rect: Rect) {
            if (rect.left > rect.right) {
                val tmp = rect.left
                rect.left = rect.right
                rect.right = tmp
            }
            if (rect.top > rect.bottom) {
                val tmp = rect.top
                rect.top = rect.bottom
                rect.bottom = tmp
            }
        }

        /**
         * A null view is ignored; otherwise the text is set before the default delegate is
         * applied.
         */
        fun setDescriptionIfPresent(view: View?, text: String) {
            view?.apply {
                contentDescription = text
                TalkBackUtils.setDefaultAccessibilityDelegate(this)
            }
        }
    }

    /**
     * Rotates only the corners (left, top) and (right, bottom) by mScrollOffset degrees around the
     * view centre and writes them back, truncated to ints. The other two corners are not mapped,
     * and the result can be inverted until normalizeRect runs. For instance, 90 degrees about (50,
     * 50) maps (10, 20) to (80, 10) and (30, 40) to (60, 30).
     */
    fun rotateRect(node: Rect){
        val matrixValues = floatArrayOf(
            node.left.toFloat(),
            node.top.toFloat(),
            node.right.toFloat(),
            node.bottom.toFloat()
        )

        val pCenter = Point(width / 2, height / 2)
        val rotation = mScrollOffset
        val resultMatrix = Matrix()
        resultMatrix.setRotate(rotation, pCenter.x.toFloat(), pCenter.y.toFloat())
        resultMatrix.mapPoints(matrixValues)
        node.left = matrixValues[0].toInt()
        node.top = matrixValues[1].toInt()
        node.right = matrixValues[2].toInt()
        node.bottom = matrixValues[3].toInt()
    }

    /**
     * Box of the start handle in view coordinates, anchored at corner 3 (points 6 and 7) of the
     * rect at hitCache. The line angle in radians becomes negated degrees. The anchor from
     * getHandlePosition is rotated by that angle about the view centre, a handle-sized box is laid
     * out from it, and its four corners are rotated back so the box follows the line's tilt.
     */
    private val startCursor: Rect
        get() {
            val rotation = -Math.toDegrees(paragraphs[hitCache.animationStyle].items[hitCache.width].range.angle)
            val rect = paragraphs[hitCache.animationStyle].items[hitCache.width].rects[hitCache.height]
            val px = toViewX(rect.points[6])
            val py = toViewY(rect.points[7])
            val pCenter = Point(width / 2, height / 2)
            val baseRotation = rotation.toFloat()
            val leftCenterRotation =
                getHandlePosition(px, py, baseRotation, handleBitmap.width)

            // Calc Rotate point
            var resultMatrix = Matrix()
            resultMatrix.setRotate(baseRotation * 1, pCenter.x.toFloat(), pCenter.y.toFloat())
            resultMatrix.mapPoints(leftCenterRotation)

            // Handle corners, rotated back
            val pointsBackRotation = floatArrayOf(
                leftCenterRotation[0],
                leftCenterRotation[1],
                leftCenterRotation[0] + handleBitmap.width,
                leftCenterRotation[1],
                leftCenterRotation[0] + handleBitmap.width,
                leftCenterRotation[1] + handleBitmap.height,
                leftCenterRotation[0],
                leftCenterRotation[1] + handleBitmap.height
            )
            resultMatrix = Matrix()
            resultMatrix.setRotate(baseRotation * -1, pCenter.x.toFloat(), pCenter.y.toFloat())
            resultMatrix.mapPoints(pointsBackRotation)
            // Seeded from the first two corners and then widened by the loops below to the minimum
            // and maximum over all four, so the order of the corners does not matter.
            val result = Rect(
                pointsBackRotation[0].toInt(),
                pointsBackRotation[1].toInt(),
                pointsBackRotation[2].toInt(),
                pointsBackRotation[3].toInt()
            )
            // Even indices hold x values and odd indices hold y values; each value is truncated
            // toward zero as it is stored.
            for (i in 0 until pointsBackRotation.size step 2) {
                if (pointsBackRotation[i] < result.left) {
                    result.left = pointsBackRotation[i].toInt()
                }
                if (pointsBackRotation[i] > result.right) {
                    result.right = pointsBackRotation[i].toInt()
                }
            }
            for (i in 1 until pointsBackRotation.size step 2) {
                if (pointsBackRotation[i] < result.top) {
                    result.top = pointsBackRotation[i].toInt()
                }
                if (pointsBackRotation[i] > result.bottom) {
                    result.bottom = pointsBackRotation[i].toInt()
                }
            }
            return result
        }

    /**
     * Built the same way as startCursor, but anchored at corner 2 (points 4 and 5) of the rect at
     * endPos, with 0 passed to getHandlePosition instead of the handle width.
     */
    private val endCursor: Rect
        get() {
            val rotation = -Math.toDegrees(paragraphs[endPos.animationStyle].items[endPos.width].range.angle)
            val rect = paragraphs[endPos.animationStyle].items[endPos.width].rects[endPos.height]
            val px = toViewX(rect.points[4])
            val py = toViewY(rect.points[5])
            val pCenter = Point(width / 2, height / 2)
            val baseRotation = rotation.toFloat()
            val leftCenterRotation =
                getHandlePosition(px, py, baseRotation, 0)

            // Calc Rotate point
            var resultMatrix = Matrix()
            resultMatrix.setRotate(baseRotation * 1, pCenter.x.toFloat(), pCenter.y.toFloat())
            resultMatrix.mapPoints(leftCenterRotation)

            // Handle corners, rotated back
            val pointsBackRotation = floatArrayOf(
                leftCenterRotation[0],
                leftCenterRotation[1],
                leftCenterRotation[0] + handleBitmap.width,
                leftCenterRotation[1],
                leftCenterRotation[0] + handleBitmap.width,
                leftCenterRotation[1] + handleBitmap.height,
                leftCenterRotation[0],
                leftCenterRotation[1] + handleBitmap.height
            )
            resultMatrix = Matrix()
            resultMatrix.setRotate(baseRotation * -1, pCenter.x.toFloat(), pCenter.y.toFloat())
            resultMatrix.mapPoints(pointsBackRotation)
            // As in startCursor, the rect starts from the first two corners and the loops below
            // grow it to enclose all four.
            val result = Rect(
                pointsBackRotation[0].toInt(),
                pointsBackRotation[1].toInt(),
                pointsBackRotation[2].toInt(),
                pointsBackRotation[3].toInt()
            )
            for (i in 0 until pointsBackRotation.size step 2) {
                if (pointsBackRotation[i] < result.left) {
                    result.left = pointsBackRotation[i].toInt()
                }
                if (pointsBackRotation[i] > result.right) {
                    result.right = pointsBackRotation[i].toInt()
                }
            }
            for (i in 1 until pointsBackRotation.size step 2) {
                if (pointsBackRotation[i] < result.top) {
                    result.top = pointsBackRotation[i].toInt()
                }
                if (pointsBackRotation[i] > result.bottom) {
                    result.bottom = pointsBackRotation[i].toInt()
                }
            }
            return result
        }
}
