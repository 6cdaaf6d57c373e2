/*
 * Tracks whether the children consumed the current gesture's ACTION_DOWN, exposing it as
 * isTouchDown, and raises one optional registered view above its siblings. dispatchTouchEvent sets
 * the flag on down and clears it on up or cancel, and the view passed to setAlwaysOnTopView is
 * raised after each layout pass while it is visible.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.cardview.widget.CardView

open class ThemeEdierCardView : CardView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var isTouchDown = false

    private var alwaysOnTopView: View? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 记录 ACTION_DOWN 是否被消费
                val ret = super.dispatchTouchEvent(ev)
                isTouchDown = ret

                ret
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchDown = false
                super.dispatchTouchEvent(ev)
            }
            else -> {
                super.dispatchTouchEvent(ev)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (alwaysOnTopView != null) {
            if (alwaysOnTopView != null && alwaysOnTopView!!.visibility == View.VISIBLE) {
                // bringToFront moves the view to the end of its parent's child order, so it draws
                // last and is offered touches first.
                alwaysOnTopView?.bringToFront()
            }
        }
    }

    fun setAlwaysOnTopView(alwaysOnTopView: View?) {
        this.alwaysOnTopView = alwaysOnTopView
    }

}
