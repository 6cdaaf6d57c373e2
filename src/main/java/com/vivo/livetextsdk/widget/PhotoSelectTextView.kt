/*
 * Intercepts each touch on an overlay view, runs its own gesture logic first, and then passes the
 * event on to whichever sibling view lies under the finger. dispatchTouchEvent calls
 * onCustomTouchEvent. That method's result (0 means keep the event here) decides whether
 * dispatchToChild offers the event to a sibling, and the sibling that accepts ACTION_DOWN is kept
 * in touchedChild for the rest of the gesture. onCustomTouchEvent undoes the rotation that onDraw
 * applies, posts delayed what-codes to handler2 as gesture timers, and reads and writes the shared
 * flags in mGestureHandler. onLongPress switches between QR-code selection, cutout-picture
 * animation and a wait for region data. Some overrides hold back base behaviour while particular
 * handler messages are pending.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.attendance.widgetedit.StickerCutoutCallback
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.presenter.PresenterCutoutCallback
import com.vivo.livetextsdk.presenter.ProcessCallbackForwarder
import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import kotlin.math.abs
import app.util2.LiveTextLog
import util.ScreenUtil
import vibrator.VibratorUtils

open class PhotoSelectTextView(context: Context, attributeSet: AttributeSet?) : CutoutSelectTextView(context, attributeSet) {
    /**
     * Gets onStart, onEnd and onResult calls. It is set only once through setCursorListener, which
     * ignores later calls while a listener is present.
     */
    @JvmField
    var cursorListener: SelectCallback? = null
    /**
     * SelectMessageHandler interprets the what-codes used here. This class posts 0, 2, 3, 4, 5, 6
     * and 8, and only checks or removes 7. resetSelection is skipped while 3 is pending, and a
     * quick second ACTION_DOWN clears every pending message.
     */
    @JvmField
    val handler2 = Handler(SelectMessageHandler(this, 1))
    /**
     * Set on ACTION_UP when a single tap changed the selection without scrolling. While it is
     * true, onMenuAction reposts the action as message 4 after 300 ms instead of running it. It is
     * cleared at the start of every ACTION_UP.
     */
    @JvmField
    var isDeferringScroll = false
    /**
     * Wall-clock time of the previous ACTION_DOWN in ms, from System.currentTimeMillis. A new down
     * less than 300 ms after it counts as a double tap.
     */
    @JvmField
    var lastDownTime = 0L
    /**
     * True after an ACTION_UP was rewritten to ACTION_CANCEL, or was otherwise treated as
     * cancelled. It is false after a plain tap up. dispatchToChild reads it together with
     * clickCount 2.
     */
    @JvmField
    var lastUpWasCancel = false
    /**
     * Sibling that accepted the current gesture's ACTION_DOWN. It is cleared on each new down, and
     * while it is set, later events go straight to it without a hit test.
     */
    @JvmField
    var touchedChild: View? = null

    companion object {
        private const val TAG = "PhotoSelectTextView"
        const val DEFAULT_INDEX = 0

        // Let the message handler reach the base behaviour past this class's overrides.
        @JvmStatic
        fun resetSelectionFromHandler(view: PhotoSelectTextView) {
            view.superResetSelection()
        }

        @JvmStatic
        fun onMenuActionFromHandler(view: PhotoSelectTextView, action: Int) {
            view.superOnMenuAction(action)
        }

        @JvmStatic
        fun isWithinRange(value: Float, min: Int, max: Int): Boolean = value >= min && value <= max
    }

    /**
     * Moves the event from this view's frame into the child's frame by the difference of their
     * left/top positions in the shared parent, dispatches it, and then moves it back so the
     * caller's event keeps its location. Example: this view at left 0 and the child at left 40
     * turn x 100 into x 60 for the child. Returns the child's result, or false for a null view or
     * when dispatch throws.
     */
    fun dispatchToChild(event: MotionEvent, view: View?): Boolean {
        var dispactchEventToChild = false
        if (view != null) {
            try {
                event.offsetLocation((left - view.left).toFloat(), (top - view.top).toFloat())
                val isDispatch = view.dispatchTouchEvent(event)
                event.offsetLocation(-(left - view.left).toFloat(), -(top - view.top).toFloat())
                LiveTextLog.debugWhenFlagged(
                    TAG,
                    "dispactchEventToChild clickType = ${mGestureHandler.clickCount} isLastUpIsCancel = $lastUpWasCancel isdispactch = $isDispatch touchChild = $view eventAction = ${event.action}"
                )
                // On the up of a double tap whose first up was cancelled, the child never saw a
                // full first click. A down (action 0) and up (action 1) pair at the same point is
                // dispatched, stamped 100 and 110 ms after now, so the child gets an extra click.
                if (mGestureHandler.clickCount == 2 && lastUpWasCancel && event.action == 1) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    view.dispatchTouchEvent(
                        MotionEvent.obtain(
                            uptimeMillis + 100,
                            uptimeMillis + 100,
                            0,
                            event.x,
                            event.y,
                            0
                        )
                    )
                    view.dispatchTouchEvent(
                        MotionEvent.obtain(
                            uptimeMillis + 100,
                            uptimeMillis + 110,
                            1,
                            event.x,
                            event.y,
                            0
                        )
                    )
                    LiveTextLog.debugWhenFlagged(TAG, "dispactchEventToChild imitate double_click ")
                }
                dispactchEventToChild = isDispatch
            } catch (exception: Exception) {
                // A failing child keeps the result false.
            }
        }
        return dispactchEventToChild
    }

    /**
     * Moves are ignored unless moved is set. With moved set, they are still ignored while handled
     * is true and ignoreTouch is false, as right after showCursor, until a move past 10 px sets
     * ignoreTouch.
     */
    open fun shouldIgnoreTouch(event: MotionEvent): Boolean {
        return !mGestureHandler.moved || !mGestureHandler.ignoreTouch && mGestureHandler.handled
    }

    /**
     * True when text is selected, when any cutout id is visible, or when mDragState is non-zero.
     */
    fun hasSelection(): Boolean = isSelected || mVisibleIds.isNotEmpty() || mDragState != 0

    /**
     * Returns -1 when the view is not visible, 0 when the event should stay with this view only,
     * and 1 when dispatchTouchEvent should also offer it to siblings. The rotation offset is
     * removed again before every later return. On ACTION_UP the event's action may be rewritten to
     * ACTION_CANCEL, and the caller passes it on in that form.
     */
    fun onCustomTouchEvent(event: MotionEvent): Int {
        val x2: Float
        val y2: Float
        LiveTextLog.debug(TAG, "onCustomTouchEvent = ${event.action}event = ${event.eventTime} x = ${event.x} y = ${event.y}")
        if (visibility != 0) {
            return -1
        }
        // Stores the raw down position before the rotation offset below is applied.
        if (event.action == 0) {
            mGestureHandler.lastX = event.x
            mGestureHandler.lastY = event.y
        }
        // Example: with mScrollOffset 90 on a 200x200 view, a touch at (150,100) rotated by -90
        // about (100,100) maps to (100,50), so x2 and y2 are both -50. The source point is rounded
        // and the mapped point is truncated to whole pixels.
        if (mScrollOffset != 0.0f) {
            // Rotate the touch point back around the view centre to undo the drawn rotation.
            val center = Point(getWidth() / 2, getHeight() / 2)
            val touchPoint = Point(Math.round(event.x), Math.round(event.y))
            val angle = -mScrollOffset
            val points = floatArrayOf(touchPoint.x.toFloat(), touchPoint.y.toFloat())
            val matrix = Matrix()
            matrix.setRotate(angle, center.x.toFloat(), center.y.toFloat())
            matrix.mapPoints(points)
            val translation = Point(points[0].toInt(), points[1].toInt())
            x2 = translation.x - event.x
            y2 = translation.y - event.y
            event.offsetLocation(translation.x - event.x, translation.y - event.y)
            LiveTextLog.debug(TAG, "onCustomTouchEvent x1 = $x2 y1 = $y2")
        } else {
            x2 = 0.0f
            y2 = 0.0f
        }
        when (event.action and 255) {
            MotionEvent.ACTION_DOWN -> {
                val currentTimeMillis = System.currentTimeMillis()
                val previousDownTime = lastDownTime
                lastDownTime = currentTimeMillis
                // A second down within 300 ms counts as a double tap, unless a move past 10 px set
                // ignoreTouch. It clears all timers, sets clickCount 2, removes the rotation
                // offset and returns 1 at once, so onTouchDown is skipped and siblings still get
                // the event.
                if (currentTimeMillis - previousDownTime < 300 && !mGestureHandler.ignoreTouch) {
                    handler2.removeCallbacksAndMessages(null)
                    mGestureHandler.clickCount = 2
                    if (!(x2 == 0.0f && y2 == 0.0f)) {
                        event.offsetLocation(-x2, -y2)
                    }
                    return 1
                }
                mIsMagnifying = handler2.hasMessages(7) && isSelected
                onTouchDown(event.x, event.y, event)
                LiveTextLog.debugWhenFlagged(
                    TAG,
                    "ACTION_DOWN mIsWillShowPopWindow = $mIsMagnifying isSelect ${mGestureHandler.selectionChanged} isTouchOnNer ${mGestureHandler.isTouchFlagSet} isTouchOnSelect =  ${mGestureHandler.selectionChanged} isTouchonChar = ${mGestureHandler.isTouchOnChar} isTouchOnCursor = ${mGestureHandler.moved} isTouchOnQRCode = ${mGestureHandler.slopPassed} isTouchOnCutoutPic = ${mGestureHandler.flinging} region size = ${mRegionList.size}"
                )
                handler2.removeCallbacksAndMessages(null)
                // Picks the timers to arm. A cursor hit on a started selection shows the cursor at
                // once. A character or QR hit arms 2, and also 0 when the selection is unchanged.
                // A touch off characters arms only 2, on selected text or when on a cutout picture
                // or when no regions exist.
                if ((mGestureHandler.isTouchOnChar && !mGestureHandler.moved) || mGestureHandler.slopPassed) {
                    if (mGestureHandler.isTouchFlagSet && isSelectionStarted) {
                        showCursor()
                        mGestureHandler.handled = true
                    } else {
                        if (!mGestureHandler.selectionChanged) {
                            handler2.sendEmptyMessageDelayed(0, SelectTextView.LONG_PRESS_TIMEOUT.toLong())
                        }
                        handler2.sendEmptyMessageDelayed(2, SelectTextView.LONG_PRESS_TIMEOUT.toLong())
                    }
                } else if (isSelected && !mGestureHandler.isTouchOnChar) {
                    handler2.sendEmptyMessageDelayed(2, SelectTextView.LONG_PRESS_TIMEOUT.toLong())
                } else if ((mGestureHandler.flinging || mRegionList.size == 0) && !mGestureHandler.isTouchOnChar) {
                    handler2.sendEmptyMessageDelayed(2, SelectTextView.LONG_PRESS_TIMEOUT.toLong())
                }
                // Message 5 waits for the drag-drop delay instead of the long-press timeout.
                if (mGestureHandler.isTouchOnChar && mGestureHandler.selectionChanged) {
                    handler2.sendEmptyMessageDelayed(
                        5,
                        SelectTextView.getDragDropDelay(context).toLong()
                    )
                }
            }

            1 -> {
                LiveTextLog.debug(
                    TAG, " ACTION_UP mIsSelected = $isSelected getIsSelectBeforeDownEvent = ${mGestureHandler.fromPress} clickType = ${mGestureHandler.clickCount} isTouchonQrcode = ${mGestureHandler.slopPassed} isTouchOnCutoutPic = ${mGestureHandler.flinging} bgCutoutAnimatorState = $animatorState isLastUpIsCancel =$lastUpWasCancel"
                )
                this.isDeferringScroll = false
                // A double tap ends by dismissing the magnifier and resetting the selection. This
                // path neither clears timers nor calls onEnd.
                if (mGestureHandler.clickCount == 2) {
                    dismissMagnifier()
                    resetSelection()
                } else {
                    var onActionUp: Boolean
                    if (isSelected) {
                        // A short tap on selected text (under 10 px of travel, shorter than the
                        // long-press timeout, no cursor or selection change) posts message 3 after
                        // 300 ms. While it is pending, resetSelection does nothing.
                        if (abs(mGestureHandler.downX - event.x) < 10.0f && abs(mGestureHandler.downY - event.y) < 10.0f && event.eventTime - mGestureHandler.downTime < SelectTextView.LONG_PRESS_TIMEOUT && !mGestureHandler.moved && !mGestureHandler.selectionChanged && mGestureHandler.view.mGestureHandler.fromPress) {
                            handler2.sendEmptyMessageDelayed(3, 300)
                        } else if (mGestureHandler.clickCount == 1 && mGestureHandler.selectionChanged && !mGestureHandler.scrolled) {
                            this.isDeferringScroll = true
                        }
                        // Turning the up into ACTION_CANCEL (3) means the base dispatch and any
                        // sibling see a cancel instead of a click.
                        if (abs(event.x - mGestureHandler.downX) < 10.0f && abs(event.y - mGestureHandler.downY) < 10.0f) {
                            event.action = 3
                        }
                        lastUpWasCancel = true
                        onActionUp = false
                    } else if (mIsDragging) {
                        handler2.sendEmptyMessageDelayed(3, 300)
                        event.action = 3
                        lastUpWasCancel = true
                        onActionUp = false
                    } else if (mGestureHandler.slopPassed && isSelectionStarted) {
                        // A QR up only marks the pressed state and redraws, and stays pressed if
                        // it is already selected.
                        if (mDragState != SelectTextView.QRCODE_STATE_SELECTED) {
                            mDragState = SelectTextView.QRCODE_STATE_PRESSED
                            invalidate()
                        }
                        onActionUp = false
                    } else if (!isStartBgState && !mGestureHandler.flinging) {
                        lastUpWasCancel = false
                        onActionUp = false
                    } else if (mGestureHandler.clickCount == 1) {
                        val isTouchOnCutoutPic = mGestureHandler.flinging
                        if (!isTouchOnCutoutPic && !mGestureHandler.ignoreTouch) {
                            // In the theme scenario a tap selects all, and the base onActionUp is
                            // skipped. Otherwise it ends the bg animation, clears the visible
                            // cutouts and cancels the up.
                            if (ScenarioConfig.isThemeScenario()) {
                                selectAll()
                                onActionUp = true
                            } else {
                                endBgAnimationIfStarted()
                                resetSelection()
                                mVisibleIds.clear()
                                event.action = 3
                                lastUpWasCancel = true
                                onActionUp = false
                            }
                        } else {
                            if (isTouchOnCutoutPic && mVisibleIds.size != 0) {
                                event.action = 3
                                lastUpWasCancel = true
                            }
                            onActionUp = false
                        }
                        invalidate()
                    } else {
                        onActionUp = false
                    }
                    // Drops the long-press and related timers so they cannot fire after the finger
                    // lifts. Messages 3 and 4 are left pending on purpose.
                    handler2.removeMessages(0)
                    handler2.removeMessages(2)
                    handler2.removeMessages(5)
                    handler2.removeMessages(6)
                    // The local flag shadows the method of the same name. True means the base up
                    // handling already happened in a different form (selectAll) and must be
                    // skipped.
                    if (!onActionUp) {
                        onActionUp()
                    }
                    cursorListener?.onEnd()
                }
            }

            2 -> {
                val moveDeltaX = abs(event.x - mGestureHandler.downX)
                val moveDeltaY = abs(event.y - mGestureHandler.downY)
                // Travel past 10 px on either axis cancels timer 0, clears the QR hit and resets
                // the selection. It also sets ignoreTouch, which blocks the double-tap check and
                // changes shouldIgnoreTouch.
                if (moveDeltaX > 10.0f || moveDeltaY > 10.0f) {
                    handler2.removeMessages(0)
                    mGestureHandler.ignoreTouch = true
                    mGestureHandler.slopPassed = false
                    resetSelection()
                    LiveTextLog.debugWhenFlagged(
                        TAG,
                        "isMove = true offsetX = $moveDeltaX offsetY = $moveDeltaY isShowCutoutBeforeDown = " + this.isStartBgState + " mRegionList.size() = " + mRegionList.size + " bgCutoutAnimatorState = $animatorState"
                    )
                    // Clears the cutout-picture hit unless the bg animation has started and this
                    // is either the long-pressed gesture (clickCount 3) or one that began without
                    // the start-bg state.
                    if (mRegionList.isNotEmpty() && (animatorState != "STATE_START_BG" || (mGestureHandler.clickCount != 3 && this.isStartBgState))) {
                        mGestureHandler.flinging = false
                    }
                    handler2.removeMessages(5)
                }
                val moveThreshold = dragThreshold
                // A drag starts only once onLongPress has set clickCount 3, the touch is on a
                // cutout picture, the bg animation is running, no second finger came down, and
                // travel exceeds dragThreshold.
                if ((moveDeltaX > moveThreshold || moveDeltaY > moveThreshold) && mGestureHandler.clickCount == 3 && mGestureHandler.flinging && animatorState == "STATE_START_BG" && !mGestureHandler.cancelled) {
                    handler2.removeMessages(2)
                    handler2.removeMessages(6)
                    startDrag()
                }
                if (this.isLongTimeOutDataNotReady && animatorState != "STATE_START_BG" && (moveDeltaX > 30.0f || moveDeltaY > 30.0f)) {
                    mGestureHandler.flinging = false
                    LiveTextLog.debugWhenFlagged(
                        TAG,
                        "bgCutoutAnimatorState = $animatorState isLongTimeOutDataNotReady = " + this.isLongTimeOutDataNotReady
                    )
                }
                // Every move that passes shouldIgnoreTouch reruns onLongPress before moving the
                // cursor, so clickCount becomes 3 during cursor drags.
                if (!shouldIgnoreTouch(event)) {
                    onLongPress()
                    handleMoveEvent(event)
                }
            }
            3 -> {
                LiveTextLog.debug("CutoutSelectTextView", "onActionCancel size = " + mVisibleIds.size)
                // On cancel with cutouts visible and the bg animation running, the release
                // animation is played on the GL view.
                if (glTextureView != null && mVisibleIds.isNotEmpty() && animatorState == "STATE_START_BG") {
                    val textureView = glTextureView!!
                    val animControl = textureView.animControl!!
                    val rectList = textureView.rectList
                    val waveRenderers = textureView.waveRenderers
                    LiveTextLog.debug("GLSurfaceAnimControl", "startbgAniOnActionUp")
                    animControl.upHandled = false
                    animControl.setupUpAnimation(textureView, rectList, waveRenderers)
                    animControl.startPendingAnimations()
                }
            }
            // Masked value 5 is ACTION_POINTER_DOWN. A second finger sets cancelled, which blocks
            // startDrag above, and clears all timers.
            5 -> {
                mGestureHandler.cancelled = true
                handler2.removeCallbacksAndMessages(null)
            }
        }
        if (!(x2 == 0.0f && y2 == 0.0f)) {
            event.offsetLocation(-x2, -y2)
        }
        val actionMasked = event.action and 255
        // Keeps the event while the cursor is on a selection, on a QR up, or on a move over a
        // cutout picture with the bg animation running. Example: a move with flinging true in
        // STATE_START_BG returns 0.
        return if (mGestureHandler.moved && isSelected) {
            0
        } else if (actionMasked == 1 && mGestureHandler.slopPassed && isSelectionStarted) {
            0
        } else if (2 != actionMasked || "STATE_START_BG" != animatorState || !mGestureHandler.flinging) {
            1
        } else {
            0
        }
    }

    /**
     * Always consumes, so the view keeps receiving the whole gesture; the real handling lives in
     * dispatchTouchEvent.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean = true

    /**
     * Branches on the down hit: QR code, then cutout picture, then no region data yet, then
     * anything else. It ends with clickCount 3, except on the three early returns in the picture
     * branch. mGestureHandler.actionMask is used as the cutout index throughout.
     */
    fun onLongPress() {
        LiveTextLog.debug(TAG, "onLongClick downEventInfo = ${mGestureHandler.flinging}")
        if (mGestureHandler.slopPassed) {
            if (mDragState != SelectTextView.QRCODE_STATE_SELECTED) {
                deselectAll()
                mDragState = SelectTextView.QRCODE_STATE_PRESSED
                // Throws if no cursor listener was set.
                cursorListener!!.onStart()
            }
            endBgAnimationIfStarted()
            resetSelection()
            invalidate()
        } else if (mGestureHandler.flinging) {
            if (!LiveTextEnvironment.instance.canUseLiveText()) {
                LiveTextLog.debug(TAG, "startbgAnimation not support")
                return
            }
            if (ScenarioConfig.isThemeScenario()) {
                return
            }
            val visibilityHolder2 = visibilityHolder
            // The touched cutout is already visible, so the pulse is replayed unless a move past
            // 10 px set ignoreTouch.
            if (mVisibleIds.contains(mGestureHandler.actionMask)) {
                if (!mGestureHandler.ignoreTouch) {
                    resetSelection()
                    val glTextureView = glTextureView
                    if (glTextureView != null) {
                        // The wave is initialised at the down point only while visibilityHolder is
                        // not dirty.
                        if (!visibilityHolder2.isDirty) {
                            glTextureView.initWave(
                                mGestureHandler.downX,
                                mGestureHandler.downY,
                                mGestureHandler.actionMask
                            )
                        }
                        val currentView = this.glTextureView!!
                        val animControl = currentView.animControl!!
                        val rectList = currentView.rectList!!
                        LiveTextLog.debug("GLSurfaceAnimControl", "reLongPress")
                        animControl.isPlaying = true
                        val decreaseSet = animControl.activeSet
                        decreaseSet.clear()
                        if (!animControl.loopAnimator.isRunning) {
                            animControl.loopAnimator.start()
                        }
                        val bodyStates = animControl.itemStates
                        // Unselected rects go into activeSet, selected ones are marked pending and
                        // not running, and every body animator is cancelled first. rectList must
                        // not be longer than bodyAnimators or itemStates.
                        for (index in 0 until rectList.size) {
                            if (!animControl.selectedSet.contains(index)) {
                                decreaseSet.add(index)
                            } else {
                                val state = bodyStates[index]
                                state.pending = true
                                state.running = false
                            }
                            animControl.bodyAnimators[index].cancel()
                        }
                        animControl.updateValues(rectList)
                        animControl.fadeAnimator.setDuration(100L)
                        animControl.fadeAnimator.cancel()
                        animControl.showAnimator.cancel()
                        animControl.hideAnimator.cancel()
                        animControl.fadeAnimator.start()
                        animControl.alphaAnimator.setFloatValues(animControl.alpha, 0.0f)
                        animControl.alphaAnimator.setDuration(100L)
                        animControl.alphaAnimator.start()
                        // Each pending item scales from 1.0 to its startValue over 100 ms,
                        // alongside the 100 ms fade and alpha-to-zero animations.
                        for (index in 0 until bodyStates.size) {
                            if (bodyStates[index].pending) {
                                val state = bodyStates[index]
                                val scaleAnimators = animControl.itemAnimators
                                scaleAnimators[index].setDuration(100L)
                                scaleAnimators[index].setFloatValues(1.0f, state.startValue)
                                scaleAnimators[index].start()
                            }
                        }
                    }
                    // Clears pending cutout work, then vibrates, reports the event and marks the
                    // bg animation as started.
                    cutoutHandler.removeCallbacksAndMessages(null)
                    VibratorUtils.vibratePro(2)
                    PointReporter.getPointCutoutListener().report(1)
                    animatorState = "STATE_START_BG"
                    val cutoutPicListener = mCutoutPicIshowListener
                    if (cutoutPicListener != null) {
                        (cutoutPicListener as PresenterCutoutCallback).onCutoutVisibleChanged(true)
                    }
                }
            } else {
                // When the QR window applies, every entry of pointLists becomes visible before the
                // bg animation starts.
                if (isShowQrcodeWindow()) {
                    for (i in 0 until pointLists.size) {
                        mVisibleIds.add(i)
                    }
                    LiveTextLog.debug(
                        TAG,
                        "onLongClick isCurLiveImage selectCutoutPicSet=" + mVisibleIds.size
                    )
                    updateSelectKey()
                    deselectAll()
                    resetSelection()
                    startBgAnimation()
                    if (isDynamicPic) {
                        // For a dynamic picture, message 6 follows after 480 ms.
                        handler2.sendEmptyMessageDelayed(6, 480)
                    }
                } else if (!mVisibleIds.isEmpty()) {
                    val increaseIndex = mGestureHandler.actionMask
                    LiveTextLog.debug(
                        "CutoutSelectTextView",
                        "startOtherBodyIncrease increaseIndex = $increaseIndex"
                    )
                    val glTextureView = glTextureView
                    if (glTextureView != null) {
                        if (!visibilityHolder2.isDirty) {
                            glTextureView.initWave(
                                mGestureHandler.downX,
                                mGestureHandler.downY,
                                mGestureHandler.actionMask
                            )
                        }
                        val currentView = this.glTextureView!!
                        val animControl = currentView.animControl!!
                        val rectList = currentView.rectList!!
                        LiveTextLog.debug("GLSurfaceAnimControl", "startOtherBodyIncrease")
                        animControl.isPlaying = true
                        val decreaseSet = animControl.activeSet
                        decreaseSet.clear()
                        animControl.hideAnimator.cancel()
                        animControl.showAnimator.cancel()
                        for (index in 0 until rectList.size) {
                            if (!animControl.selectedSet.contains(index)) {
                                decreaseSet.add(index)
                            }
                            animControl.bodyAnimators[index].cancel()
                        }
                        animControl.updateValues(rectList)
                        animControl.fadeAnimator.setDuration(100L)
                        animControl.fadeAnimator.start()
                        animControl.alphaAnimator.setFloatValues(animControl.alpha, 0.0f)
                        animControl.alphaAnimator.setDuration(333L)
                        animControl.alphaAnimator.start()
                        val bodyStates = animControl.itemStates
                        bodyStates[increaseIndex].pending = true
                        bodyStates[increaseIndex].running = false
                        val scaleAnimators = animControl.itemAnimators
                        scaleAnimators[increaseIndex].setFloatValues(1.0f, bodyStates[increaseIndex].startValue)
                        scaleAnimators[increaseIndex].start()
                    }
                    mVisibleIds.clear()
                    mVisibleIds.add(mGestureHandler.actionMask)
                    updateSelectKey()
                    deselectAll()
                    resetSelection()
                } else {
                    val picFromGallery = (callback as StickerCutoutCallback).getPictureFromGallery()
                    if (picFromGallery == null || picFromGallery.isRecycled) {
                        LiveTextLog.debug(
                            TAG,
                            "onLongClick getPictureFromGallery is null or recycled"
                        )
                        return
                    }
                    mVisibleIds.add(mGestureHandler.actionMask)
                    updateSelectKey()
                    deselectAll()
                    resetSelection()
                    startBgAnimation()
                    if (isDynamicPic) {
                        handler2.sendEmptyMessageDelayed(6, 480)
                    }
                }
                invalidate()
            }
        } else if (mRegionList.size == 0) {
            // Region data is not ready, and ACTION_MOVE checks this flag against 30 px of travel.
            isLongTimeOutDataNotReady = true
        } else {
            endBgAnimationIfStarted()
        }
        mGestureHandler.clickCount = 3
    }

    /**
     * Setting moved makes shouldIgnoreTouch depend on handled and ignoreTouch, and makes
     * onCustomTouchEvent return 0 while selected. The cast throws if processCallback is some other
     * type.
     */
    fun showCursor() {
        val callback = this.processCallback
        if (callback != null) {
            (callback as ProcessCallbackForwarder).listener.onCursorShow()
        }
        super.setSelectInfo()
        setSelectedState(true)
        invalidate()
        mGestureHandler.moved = true
        LiveTextLog.debugWhenFlagged(TAG, "showCursor setIsTouchOnCursor true")
    }

    /**
     * Notifies only on an actual change. Since the value differs, !isSelected equals the new
     * value.
     */
    final override fun setSelectedState(selected: Boolean) {
        if (isSelected != selected && cursorListener != null) {
            cursorListener?.onResult(!isSelected)
        }
        super.setSelectedState(selected)
    }

    final override fun clearSelection() {
        super.clearSelection()
        // The handler is not yet set while the base constructor runs.
        handler2?.removeCallbacksAndMessages(null)
    }

    /**
     * A result of 0 keeps the event here. Any other result, including -1 for an invisible view,
     * offers it to touchedChild or else hit-tests siblings from the top-most child down. The test
     * uses parent coordinates (x + left) and skips invisible views, MantleView, LiveTextButton and
     * PhotoSelectTextView instances. The base dispatch always runs last, and its result is
     * returned.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == 0) {
            touchedChild = null
        }
        val viewGroup: ViewGroup = parent as ViewGroup
        var isNeedDispatchTouchEventToView = onCustomTouchEvent(event) != 0
        viewGroup.getLocationOnScreen(IntArray(2))
        LiveTextLog.debugWhenFlagged(
            TAG,
            "dispatchTouchEvent receiver event = ${event.action} isNeedDispatchTouchEventToView = $isNeedDispatchTouchEventToView x = ${event.x} y = ${event.y} isTouchonPic = ${mGestureHandler.flinging}"
        )
        if (isNeedDispatchTouchEventToView) {
            if (touchedChild != null) {
                dispatchToChild(event, touchedChild)
            } else {
                for (i in viewGroup.childCount - 1 downTo 0) {
                    val childAt = viewGroup.getChildAt(i)
                    if (childAt != null && childAt.visibility == 0 && event.x + left >= childAt.left.toFloat() && event.x + left <= (childAt.left + childAt.width).toFloat() && event.y + top >= childAt.top.toFloat() && event.y + top <= (childAt.top + childAt.height).toFloat() && (childAt !is MantleView) && (childAt !is LiveTextButton) && (childAt !is PhotoSelectTextView)) {
                        isNeedDispatchTouchEventToView = dispatchToChild(event, childAt)
                        // Only a down that a child accepts stops the search and records that
                        // child. Other actions keep trying lower siblings.
                        if (isNeedDispatchTouchEventToView && event.action == 0) {
                            touchedChild = childAt
                            break
                        }
                    }
                }
            }
        } else if (event.action == 1) {
            // When this view keeps an up, the remembered child gets a cancel at (0,0) to close its
            // gesture. With no child remembered, dispatchToChild does nothing.
            dispatchToChild(
                MotionEvent.obtain(
                    event.downTime,
                    event.eventTime,
                    3,
                    0.0f,
                    0.0f,
                    0
                ), touchedChild
            )
        }
        return super.dispatchTouchEvent(event)
    }

    final override fun clickCopy() {
        super.clickCopy()
    }

    final override fun copySelectedText() {
        super.copySelectedText()
    }

    final override fun onMenuAction(i: Int) {
        // Reposted as message 4 with the action in arg1, so it runs 300 ms later through the
        // bypass below.
        if (isDeferringScroll) {
            val obtain = Message.obtain()
            obtain.what = 4
            obtain.arg1 = i
            handler2.sendMessageDelayed(obtain, 300)
            return
        }
        super.onMenuAction(i)
    }

    override fun setRectF(rectF: RectF) {
        super.setRectF(rectF)
    }

    /**
     * Cursor movement is allowed only if some line has one of its odd coords entries, converted by
     * toViewY, inside the middle half of the screen height. Example: height 2400 gives the
     * inclusive band 600 to 1800. Otherwise it returns false without calling the base method.
     */
    final override fun startCursorMove(): Boolean {
        val heightForThemeScenario = ScreenUtil.getCurrentScreenHeight(
                ScreenUtil.getScreenOrientationType()) / 4
        val heightScreenPos = heightForThemeScenario * 3
        var valid = false
        var paragraph = 0
        while (!valid && paragraph < mParagraphs.size) {
            for (line in 0 until mParagraphs[paragraph].items.size) {
                val linePadding = mParagraphs[paragraph].items[line].range.coords
                if (isWithinRange(toViewY(linePadding[1]),
                                heightForThemeScenario, heightScreenPos) ||
                        isWithinRange(toViewY(linePadding[3]),
                                heightForThemeScenario, heightScreenPos) ||
                        isWithinRange(toViewY(linePadding[5]),
                                heightForThemeScenario, heightScreenPos) ||
                        isWithinRange(toViewY(linePadding[7]),
                                heightForThemeScenario, heightScreenPos)) {
                    valid = true
                    break
                }
            }
            paragraph++
        }

        return if (!valid) {
            false
        } else {
            super.startCursorMove()
        }
    }

    /**
     * Skips rotation only when there are no paragraphs, no items and no pointLists. The rotation
     * matches the inverse applied to touches in onCustomTouchEvent.
     */
    final override fun onDraw(canvas: Canvas) {
        if (mParagraphs == null || mParagraphs.size == 0) {
            if (items != null && items.size != 0 || pointLists.size != 0) {
                canvas.rotate(mScrollOffset * 1.0f, (getWidth() / 2).toFloat(),
                        (getHeight() / 2).toFloat())
            }
        } else {
            canvas.rotate(mScrollOffset * 1.0f, (getWidth() / 2).toFloat(),
                    (getHeight() / 2).toFloat())
        }
        super.onDraw(canvas)
    }

    final override fun resetSelection() {
        // Held back while message 3 from a short tap is pending. resetSelectionFromHandler reaches
        // the base version directly.
        if (!handler2.hasMessages(3)) {
            super.resetSelection()
        }
    }

    open fun setCursorListener(selectCallback: SelectCallback) {
        if (cursorListener == null) {
            cursorListener = selectCallback
        }
    }

    /**
     * Cancels a pending message 7 and schedules message 8 after 50 ms instead.
     */
    final override fun processSelection() {
        handler2.removeMessages(7)
        handler2.sendEmptyMessageDelayed(8, 50)
    }

    open fun setTitleBarHeight(titleBarHeight: Int) {
        // Zero is accepted. A negative height is logged and the old mLongPressCount value is kept.
        if (titleBarHeight >= 0) {
            mLongPressCount = titleBarHeight
        } else {
            LiveTextLog.debug(TAG, "setTitleBarHeight titleBarHeight = $titleBarHeight is invalid")
        }
    }

    private fun superResetSelection() {
        super.resetSelection()
    }

    private fun superOnMenuAction(action: Int) {
        super.onMenuAction(action)
    }
}
