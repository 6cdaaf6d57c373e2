/*
 * Converts raw touch events into drag, fling and scale callbacks on an EditorMarker. Every event
 * goes first to the ScaleGestureDetector and then to updateTouchState. updateTouchState tracks one
 * active pointer, applies the touch slop before dragging starts, feeds a VelocityTracker while
 * dragging, and reports a fling on release when speed is high enough. pointerIndex is recomputed
 * after each event and read by getActiveX and getActiveY on the next one.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration

class TouchGestureHandler(context: Context, listener: EditorMarker) {
    private val minFlingVelocity: Float
    private var isDragging = false
    private var lastX = 0f
    private var lastY = 0f
    val listener: EditorMarker
    /**
     * Index of the active pointer within the latest event, or -1 when findPointerIndex cannot find
     * it.
     */
    private var pointerIndex = 0
    private val scaleDetector: ScaleGestureDetector
    private var velocityTracker: VelocityTracker? = null
    /**
     * Pointer ID being followed, or INVALID_POINTER_ID between gestures.
     */
    private var activePointerId = INVALID_POINTER_ID
    private val touchSlop: Float

    init {
        val viewConfig = ViewConfiguration.get(context)
        touchSlop = viewConfig.scaledTouchSlop.toFloat()
        minFlingVelocity = viewConfig.scaledMinimumFlingVelocity.toFloat()
        this.listener = listener
        scaleDetector = ScaleGestureDetector(context, ScaleGestureListener(this))
    }

    // Falls back to the event's first pointer when the tracked index is not valid.
    private fun getActiveX(event: MotionEvent): Float {
        return runCatching { event.getX(pointerIndex) }.getOrElse { event.x }
    }

    private fun getActiveY(event: MotionEvent): Float {
        return runCatching { event.getY(pointerIndex) }.getOrElse { event.y }
    }

    fun isScaling(): Boolean {
        return scaleDetector.isInProgress
    }

    fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Any exception from the detector or the state update is swallowed, and the event still
        // counts as handled.
        return runCatching {
            scaleDetector.onTouchEvent(motionEvent)
            updateTouchState(motionEvent)
            true
        }.getOrDefault(true)
    }

    private fun updateTouchState(motionEvent: MotionEvent) {
        var evY: Float
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = motionEvent.getPointerId(0)
                // A new tracker is obtained on each down and recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain()
                velocityTracker!!.addMovement(motionEvent)
                lastX = getActiveX(motionEvent)
                lastY = getActiveY(motionEvent)
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val evX = getActiveX(motionEvent)
                evY = getActiveY(motionEvent)
                val deltaX = evX - lastX
                val deltaY = evY - lastY
                // lastX and lastY stay at the down point until dragging starts, so the slop test
                // uses total travel. With touchSlop 8, a move of (5,6) gives about 7.8 and does
                // not drag. A move of (6,6) gives about 8.5 and delivers the whole (6,6) as the
                // first drag.
                if (!isDragging) {
                    isDragging = Math.sqrt(
                        (deltaX * deltaX + deltaY * deltaY).toDouble()
                    )
                        .toFloat() >= touchSlop
                }
                if (isDragging) {
                    listener.onDrag(deltaX, deltaY)
                    lastX = evX
                    lastY = evY
                    if (velocityTracker != null) {
                        velocityTracker!!.addMovement(motionEvent)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = INVALID_POINTER_ID
                if (isDragging) {
                    lastX = getActiveX(motionEvent)
                    lastY = getActiveY(motionEvent)
                    if (velocityTracker != null) {
                        velocityTracker!!.addMovement(motionEvent)
                        // Velocity is measured in pixels per second.
                        velocityTracker!!.computeCurrentVelocity(1000)
                        val vX = velocityTracker!!.xVelocity
                        val vY = velocityTracker!!.yVelocity
                        // A fling needs only the faster axis to reach minFlingVelocity. The
                        // velocities are negated before they reach onFling.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY)
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                }
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = INVALID_POINTER_ID
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                }
                velocityTracker = null
            }
            // 6 is ACTION_POINTER_UP. The action is masked with 0xFF00 and shifted by 8 to get the
            // index of the lifting pointer.
            6 -> {
                val pointerIndex2 = (motionEvent.action and 65280) shr 8
                if (motionEvent.getPointerId(pointerIndex2) == activePointerId) {
                    // When the followed pointer lifts, tracking switches to index 1 if index 0
                    // lifted, otherwise to index 0. The last position is reset so the next move
                    // produces no jump.
                    val newActiveId = if (pointerIndex2 == 0) 1 else 0
                    activePointerId = motionEvent.getPointerId(newActiveId)
                    lastX = motionEvent.getX(newActiveId)
                    lastY = motionEvent.getY(newActiveId)
                }
            }
        }
        // With no active pointer, the lookup falls back to ID 0.
        pointerIndex = motionEvent.findPointerIndex(if (activePointerId != INVALID_POINTER_ID) activePointerId else 0)
    }

    companion object {
        private const val INVALID_POINTER_ID = -1
    }
}
