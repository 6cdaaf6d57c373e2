/*
 * Drives inertial panning of a crop view. fling seeds an OverScroller from the displayed content's
 * position, bounded by the crop area. Each run call then applies the scroller's step to the view's
 * supplementary matrix and reposts itself on the animation timeline until the scroller stops, then
 * calls finishGesture. cancelFling stops the scroller, so the next run ends the gesture.
 */
package com.evmerel.theme.crop.widget

import android.widget.OverScroller
import kotlin.math.roundToInt

class FlingRunnable(private val cropView: AbstractCropView) : Runnable {
    private val scroller: OverScroller
    private var lastFlingX: Int = 0
    private var lastFlingY: Int = 0

    init {
        scroller = OverScroller(cropView.sourceView.context)
    }

    fun cancelFling() {
        scroller.forceFinished(true)
    }

    fun fling(velocityX: Int, velocityY: Int): Boolean {
        val displayRect = cropView.getDisplayRectF()
        if (displayRect.isEmpty) {
            return false
        }
        val cropAreaRect = cropView.cropAreaRectF
        // Scroller coordinates are the negated display-rect origin. A display left of -40 becomes
        // startX 40.
        val startX = -displayRect.left.roundToInt()
        val startY = -displayRect.top.roundToInt()
        // An axis can move only when the content is larger than the crop area on that axis;
        // otherwise min and max both equal the start, which locks it.
        val minXBound = if (cropAreaRect.width() < displayRect.width()) {
            -cropAreaRect.left.roundToInt()
        } else {
            startX
        }
        val maxXBound = if (cropAreaRect.width() < displayRect.width()) {
            (displayRect.width() - cropAreaRect.width()).roundToInt()
        } else {
            startX
        }
        val minYBound = if (cropAreaRect.height() < displayRect.height()) {
            -cropAreaRect.top.roundToInt()
        } else {
            startY
        }
        val maxYBound = if (cropAreaRect.height() < displayRect.height()) {
            (displayRect.height() - cropAreaRect.height()).roundToInt()
        } else {
            startY
        }
        lastFlingY = startY
        lastFlingX = startX
        // When the start already equals the max on both axes, no fling is started and false is
        // returned.
        if (lastFlingX == maxXBound && lastFlingY == maxYBound) {
            return false
        }
        scroller.fling(startX, startY, velocityX, velocityY, minXBound, maxXBound, minYBound, maxYBound, 0, 0)
        return true
    }

    override fun run() {
        if (scroller.isFinished) {
            cropView.finishGesture()
            return
        }
        if (scroller.computeScrollOffset()) {
            val newX = scroller.currX
            val newY = scroller.currY
            // The matrix is translated by the previous position minus the new one, because
            // scroller positions are negated offsets.
            cropView.suppMatrix.postTranslate((lastFlingX - newX).toFloat(), (lastFlingY - newY).toFloat())
            cropView.checkAndDisplayMatrix(false)
            lastFlingX = newX
            lastFlingY = newY
            // Reposting each frame continues the fling until computeScrollOffset reports it is
            // done.
            cropView.sourceView.postOnAnimation(this)
        } else {
            cropView.finishGesture()
        }
    }
}
