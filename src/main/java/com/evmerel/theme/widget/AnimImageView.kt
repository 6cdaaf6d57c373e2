/*
 * An image view that plays press and release animations through a ThemeButtonHelper, but only
 * while it is both enabled and clickable. It leaves the touch result to the base class.
 */
package com.evmerel.theme.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class AnimImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet) {
    private val mButtonHelper =
        ThemeButtonHelper()

    init {
        mButtonHelper.addAnimView(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEnabled && isClickable) {
                    // Nothing animates if the view is disabled or not clickable at the moment of
                    // the event.
                    mButtonHelper.animateDown()
                }
            }

            // OUTSIDE and CANCEL also release, so an interrupted press does not stay in the
            // pressed state.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_CANCEL -> {
                if (isEnabled && isClickable) {
                    mButtonHelper.animateUp()
                }
            }
        }
        // The return value comes from the base image view, so the animation does not change
        // whether the touch is consumed.
        return super.onTouchEvent(event)
    }
}
