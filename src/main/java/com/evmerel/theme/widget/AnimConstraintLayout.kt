/*
 * A ConstraintLayout that plays a press-down animation on touch down and a release animation on up
 * or cancel through an AnimHelper. It still passes every event to the normal dispatch. Down is
 * suppressed if the layout is disabled, if setAllowAnim(false) was called, or if the touch is
 * outside the right_layout child when one exists. It is also suppressed on the collect button or
 * on the ad close or progress views. Up and cancel apply the same checks except the right_layout
 * one. The collect-button check works only in subclasses that override the two open hooks, because
 * the base versions disable it.
 */
package com.evmerel.theme.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.theme.R

open class AnimConstraintLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val mAnimHelper = AnimHelper()
    private var allowAnim = true

    init {
        // Hands this layout to the helper as the view it animates.
        mAnimHelper.initAnimView(this)
    }

    /**
     * The animation never consumes the event: super.dispatchTouchEvent always runs and decides the
     * return value.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val executeCollectAnim = shouldInterceptTouchForCollectView()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                val rect = getChildrenRect()
                var container: View? = null
                // With the base hooks, container stays null, so isCollectBtn is always false here.
                if (executeCollectAnim) {
                    container = findDeepestChildViewUnder(this, x.toInt(), y.toInt())
                }
                val isCollectBtn =
                    (container is FilterImageView) && container?.id == R.id.item_img_collect
                // If right_layout is absent, any point qualifies. Otherwise, for example, bounds
                // of 100..300 in x exclude a touch at x=50.
                val isExecuteItemAnim = rect == null || rect.contains(x.toInt(), y.toInt())
                if (isEnabled && allowAnim && isExecuteItemAnim && !isCollectBtn && !isExecuteAdAnim(
                        x.toInt(),
                        y.toInt()
                    )
                ) {
                    mAnimHelper.animateDown()
                }
            }

            // Release skips the right_layout test, so a press that began outside it can still
            // trigger animateUp.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val x = ev.x
                val y = ev.y
                var container: View? = null
                if (executeCollectAnim) {
                    container = findDeepestChildViewUnder(this, x.toInt(), y.toInt())
                }
                val isCollectBtn =
                    (container is FilterImageView) && container?.id == R.id.item_img_collect
                if (isEnabled && allowAnim && !isCollectBtn && !isExecuteAdAnim(
                        x.toInt(),
                        y.toInt()
                    )
                ) {
                    mAnimHelper.animateUp()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * false suppresses both the down and the up animations until it is set back to true.
     */
    fun setAllowAnim(allowAnim: Boolean) {
        this.allowAnim = allowAnim
    }

    /**
     * True when the point lies within the bounds of item_cpd_close or item_app_progress. Those
     * bounds are taken from the views' left, top, right and bottom, which are relative to each
     * view's own parent.
     */
    private fun isExecuteAdAnim(x: Int, y: Int): Boolean {
        var closeRect: Rect? = null
        var slideRect: Rect? = null
        val closeView = findViewById<View>(R.id.item_cpd_close)
        if (closeView != null) {
            closeRect = Rect()
            closeRect.left = closeView.left
            closeRect.top = closeView.top
            closeRect.right = closeView.right
            closeRect.bottom = closeView.bottom
        }
        val silderView = findViewById<View>(R.id.item_app_progress)
        if (silderView != null) {
            slideRect = Rect()
            slideRect.left = silderView.left
            slideRect.top = silderView.top
            slideRect.right = silderView.right
            slideRect.bottom = silderView.bottom
        }
        return if (closeRect != null && closeRect.contains(
                x,
                y
            )
        ) {
            //广告关闭按钮
            true
        } else if (slideRect != null && slideRect.contains(x, y)) {
            slideRect.contains(x, y)
        } else {
            false
        }
    }

    /**
     * Subclasses override this to return the view under the touch so that it can be checked
     * against the collect button.
     */
    open fun findDeepestChildViewUnder(parent: ViewGroup, x: Int, y: Int): View? {
        return null
    }

    /**
     * Returning true makes dispatchTouchEvent call findDeepestChildViewUnder on down and up.
     */
    open fun shouldInterceptTouchForCollectView(): Boolean {
        return false
    }

    /**
     * Returns right_layout's bounds in its parent's coordinates, or null when the view is not
     * found.
     */
    private fun getChildrenRect(): Rect? {
        val view = findViewById<View>(R.id.right_layout)
        if (view != null) {
            val childRect = Rect()
            childRect.left = view.left
            childRect.top = view.top
            childRect.right = view.right
            childRect.bottom = view.bottom
            return childRect
        }
        return null
    }
}
