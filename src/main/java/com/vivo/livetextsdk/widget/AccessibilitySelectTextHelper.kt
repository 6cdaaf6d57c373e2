/*
 * Exposes the parts of an AccessibilitySelectTextView as virtual accessibility nodes through
 * ExploreByTouchHelper. All three callbacks share one ID layout: 0 is a background node, and 1 and
 * 2 are the start and end cursor handles while text is selected. After those come paragraphs, then
 * recognized entities, then items, starting at offset 1, or at 3 when text is selected.
 * getVirtualViewAt maps a touch to an ID, getVisibleVirtualViews lists the IDs, and
 * onPopulateNodeForVirtualView fills bounds and descriptions. With 4 paragraphs, 2 entities and
 * text selected, paragraphs are 3 to 6, entities are 7 and 8, and items start at 9.
 */
package com.vivo.livetextsdk.widget

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import app.geometry.CodeLiveTextResult
import app.geometry.OfflineOcrNerResult
import app.util2.LiveTextLog
import com.vivo.livetextsdk.R

class AccessibilitySelectTextHelper(@JvmField val selectTextView: AccessibilitySelectTextView, holder: View) : ExploreByTouchHelper(holder) {
    /**
     * Returns the ID of the first target under the point, checking handles, then entity bounds,
     * then paragraph quads, then items. Because of that order, an entity lying inside a paragraph
     * wins over the paragraph, and 0 means nothing matched.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // 计算原始坐标
        var newx = x
        var newy = y
        // When the view is rotated by mScrollOffset, the touch is rotated back about the view
        // center so hit tests run in unrotated coordinates. Matrix.setRotate takes degrees, and
        // both the input point and the mapped point are truncated to whole pixels.
        if (selectTextView.mScrollOffset != 0f) {
            val center = Point(selectTextView.width / 2, selectTextView.height / 2)
            val touchPoint = Point(newx.toInt(), newy.toInt())
            val angleRadians = -selectTextView.mScrollOffset // 逆时针

            // 使用Matrix进行旋转变换
            val points = floatArrayOf(touchPoint.x.toFloat(), touchPoint.y.toFloat())
            val matrix = Matrix()
            matrix.setRotate(angleRadians, center.x.toFloat(), center.y.toFloat())
            matrix.mapPoints(points)

            // 获取旋转后的触摸点坐标
            val originalPoint = Point(points[0].toInt(), points[1].toInt())
            newx = originalPoint.x.toFloat()
            newy = originalPoint.y.toFloat()
        }
        // Starts as 0, so every early return below falls back to the background node.
        var virtualViewId = 0
        var index = 1
        if (selectTextView.isTextSelected) {
            index = 3
        }
        if (selectTextView.isTextSelected) {
            // Handles are hit-tested only while text is selected. The start handle is checked
            // first, so it wins where both handles overlap.
            if (selectTextView.startCursorNode != null && selectTextView.hitTestHandle(newx, newy, selectTextView.hitCache, true)) {
                virtualViewId = 1
                return virtualViewId
            }
            if (selectTextView.endCursorNode != null && selectTextView.hitTestHandle(newx, newy, selectTextView.endPos, false)) {
                virtualViewId = 2
                return virtualViewId
            }
        }
        // Reads as (no selection started and not the input scene) or popup showing. In either case
        // only the background node is reachable, matching the same early return in
        // getVisibleVirtualViews.
        if (!selectTextView.isSelectionStarted && !selectTextView.inputScene || selectTextView.popupWindow?.isShowing == true) {
            return virtualViewId
        }
        for (j in selectTextView.nerBounds.indices) {
            if (selectTextView.isPointInTransformedQuad(newx, newy, selectTextView.nerBounds[j])) {
                virtualViewId = j + selectTextView.paragraphs.size + index
                return virtualViewId
            }
        }
        for (i in selectTextView.paragraphs.indices) {
            // 段落四边形先复制到视图的缓存数组中再做命中判断
            val quadBuffer = FloatArray(8)
            selectTextView.quadBuffer = quadBuffer
            val ocrTextQuad: FloatArray = selectTextView.paragraphs[i].ocrResult.quad
            for (k in 0 until 8) {
                quadBuffer[k] = ocrTextQuad[k]
            }
            if (selectTextView.isPointInTransformedQuad(newx, newy, quadBuffer)) {
                virtualViewId = i + index
                return virtualViewId
            }
        }
        // findItemIndex returns -1 for no item. Otherwise the item ID is placed after all
        // paragraphs and entity bounds: 4 paragraphs, 2 bounds, item 0 and no selection give 4 + 2
        // + 0 + 1 = 7.
        if (selectTextView.findItemIndex(newx, newy) == -1) {
            return virtualViewId
        } else {
            // These IDs line up with the other two callbacks only while nerBounds, nerBeans and
            // the count of tagged entities in getVisibleVirtualViews have equal sizes.
            virtualViewId = selectTextView.paragraphs.size + selectTextView.nerBounds.size + selectTextView.findItemIndex(newx, newy) + index
        }
        return virtualViewId
    }

    /**
     * Lists IDs in the same order that getVirtualViewAt assigns them. 0 is always listed, even
     * when the early return below hides everything else.
     */
    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        virtualViewIds.add(0)
        var index = 1
        if (selectTextView.isTextSelected) {
            virtualViewIds.add(1)
            virtualViewIds.add(2)
        }
        if (selectTextView.isTextSelected) {
            index = 3
        }
        LiveTextLog.debug("AccessibilitySelectTextView",
                "getVisibleVirtualViews isSelected = " + selectTextView.isTextSelected + " isDynamic = " + selectTextView.inputScene)
        if (!selectTextView.inputScene && !selectTextView.isSelectionStarted || selectTextView.popupWindow?.isShowing == true) {
            return
        }
        for (i in selectTextView.paragraphs.indices) {
            virtualViewIds.add(i + index)
        }
        // Only entities whose tag equals one of these three strings are counted, so entities with
        // other tags get no ID. For example, tags phoneNumLiveText, emailNumLiveText and one other
        // tag across all paragraphs give size 2.
        val connectAITextArr = arrayOf("phoneNumLiveText", "emailNumLiveText", "linkNumLiveText")
        var size = 0
        for (i in selectTextView.paragraphs.indices) {
            for (j in selectTextView.paragraphs[i].nerGroups.indices) {
                for (k in selectTextView.paragraphs[i].nerGroups[j].nerResult.entities.indices) {
                    val ner: OfflineOcrNerResult = selectTextView.paragraphs[i].nerGroups[j].nerResult.entities[k]
                    val tagName = ner.tag
                    for (p in connectAITextArr) {
                        if (p == tagName) {
                            size++
                        }
                    }
                }
            }
        }
        // Entity IDs follow the paragraphs, and item IDs follow the entities.
        for (i in 0 until size) {
            virtualViewIds.add(selectTextView.paragraphs.size + i + index)
        }
        for (i in 0 until selectTextView.items.size) {
            virtualViewIds.add(selectTextView.paragraphs.size + size + i + index)
        }
    }

    /**
     * Only ACTION_CLICK is handled, and every click reports success. Only a click on the
     * background node, while a popup shows or text is selected, dismisses the popup and clears the
     * selection. Other actions return false.
     */
    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        LiveTextLog.debug("AccessibilitySelectTextView", "onPerformActionForVirtualView virtualViewId = $virtualViewId")
        when (action) {
            AccessibilityNodeInfoCompat.ACTION_CLICK -> {
                if (selectTextView.popupWindow?.isShowing == true || selectTextView.isTextSelected) {
                    if (virtualViewId == 0) {
                        selectTextView.dismissPopupWindow()
                        selectTextView.deselectAll()
                    }
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Fills a node using the same ID layout. ExploreByTouchHelper requires bounds and a text or
     * description on every node it populates, so each branch sets both.
     */
    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        LiveTextLog.debug("AccessibilitySelectTextView", "onPopulateNodeForVirtualView virtualViewId = $virtualViewId")
        var index2: Int
        if (virtualViewId == 0) {
            // The background node gets empty bounds. ACTION_CLICK is added only while text is
            // selected or being dragged, and the description switches between the input-scene text
            // and the cancel texts.
            node.setBoundsInParent(Rect(0, 0, 0, 0))
            if (!(selectTextView.isTextSelected || selectTextView.mIsDragging)) {
                if (selectTextView.inputScene) {
                    node.contentDescription = selectTextView.context.getString(R.string.livetext_click_pic)
                } else {
                    node.contentDescription = selectTextView.context.getString(R.string.livetext_click_cancel_selected)
                }
            } else {
                node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
                node.contentDescription = selectTextView.context.getString(R.string.livetext_click_cancel_click)
            }
        } else if (selectTextView.isTextSelected && (virtualViewId == 1 || virtualViewId == 2)) {
            AccessibilitySelectTextView.addCursorNodeInfo(selectTextView, node, virtualViewId)
        } else if (virtualViewId - (if (selectTextView.isTextSelected) 3 else 1) < selectTextView.paragraphs.size) { // 普通段落
            index2 = virtualViewId - if (selectTextView.isTextSelected) 3 else 1
            val textBuilder = StringBuilder()
            for (i in selectTextView.paragraphs[index2].ocrResult.boxes.indices) {
                textBuilder.append((selectTextView.paragraphs[index2].ocrResult.boxes[i]).text)
            }
            val ocrTextQuad: FloatArray = selectTextView.paragraphs[index2].ocrResult.quad
            // Bounds come from the quad values at indices 0-1 and 4-5, mapped to view coordinates
            // and then passed through rotateRect and normalizeRect.
            val rect = Rect(
                    selectTextView.toViewX(ocrTextQuad[0]).toInt(),
                    selectTextView.toViewY(ocrTextQuad[1]).toInt(),
                    selectTextView.toViewX(ocrTextQuad[4]).toInt(),
                    selectTextView.toViewY(ocrTextQuad[5]).toInt()
            )
            selectTextView.rotateRect(rect)
            AccessibilitySelectTextView.normalizeRect(rect)
            node.setBoundsInParent(rect)
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
            node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            node.contentDescription = textBuilder
        } else if (virtualViewId - (if (selectTextView.isTextSelected) 3 else 1) < selectTextView.paragraphs.size + selectTextView.nerBeans.size) { // 可识别文字
            var tag: String? = ""
            val ner = selectTextView.nerBeans[virtualViewId - selectTextView.paragraphs.size - if (selectTextView.isTextSelected) 3 else 1]
            val offNerBox = selectTextView.nerBounds[virtualViewId - selectTextView.paragraphs.size - if (selectTextView.isTextSelected) 3 else 1]
            val rect = Rect(
                    selectTextView.toViewX(offNerBox[0]).toInt(),
                    selectTextView.toViewY(offNerBox[1]).toInt(),
                    selectTextView.toViewX(offNerBox[4]).toInt(),
                    selectTextView.toViewY(offNerBox[5]).toInt()
            )
            selectTextView.rotateRect(rect)
            AccessibilitySelectTextView.normalizeRect(rect)
            node.setBoundsInParent(rect)
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
            node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            // Tags other than the three known ones keep an empty label in the formatted hint.
            if (ner.tag == "phoneNumLiveText") {
                tag = selectTextView.context.getString(R.string.livetext_common_phone_number)
            } else if (ner.tag == "emailNumLiveText") {
                tag = selectTextView.context.getString(R.string.livetext_email)
            } else if (ner.tag == "linkNumLiveText") {
                tag = selectTextView.context.getString(R.string.livetext_website)
            }
            val description = String.format(selectTextView.context.getString(R.string.livetext_data_hint_to_active), ner.text, tag)
            node.contentDescription = description
        } else if (virtualViewId - (if (selectTextView.isTextSelected) 3 else 1) < selectTextView.paragraphs.size + selectTextView.nerBeans.size + selectTextView.items.size) {
            // Items follow the entities. The description comes from qrTypeOf on the view rather
            // than from the item itself.
            val item = selectTextView.items[virtualViewId - selectTextView.paragraphs.size - selectTextView.nerBounds.size - (if (selectTextView.isTextSelected) 3 else 1)]
            val q: CodeLiveTextResult = item
            val quad: FloatArray = q.corner
            val rect = Rect(
                selectTextView.toViewX(quad[0]).toInt(),
                selectTextView.toViewY(quad[1]).toInt(),
                selectTextView.toViewX(quad[4]).toInt(),
                selectTextView.toViewY(quad[5]).toInt())
            selectTextView.rotateRect(rect)
            node.contentDescription = AccessibilitySelectTextView.qrTypeOf(selectTextView)
            AccessibilitySelectTextView.normalizeRect(rect)
            node.setBoundsInParent(rect)
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
            node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        } else {
            // IDs beyond every range still get bounds and a description, so the fields the helper
            // requires are filled.
            node.setBoundsInParent(Rect(0, 0, 0, 0))
            node.contentDescription = ""
            LiveTextLog.debug("AccessibilitySelectTextView", "wrong virtualViewId")
        }
    }
}
