/*
 * VTabLayout subclass that reports a tab layout height of zero and ignores scroll-duration
 * listeners. It can also refuse all touch input through interceptTouchEvent.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.evmerel.theme.utils.ThemeLog
import com.torviria.widget.tabs.VTabLayout

class CustomVTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VTabLayout(context, attrs, defStyleAttr) {
    
    override fun getTabLayoutHeight(): Int {
        return 0
    }

    override fun setScrollDurationChangeListener(listener: VTabLayout.ScrollDurationListener?) {
        // 重写该方法，不做任何操作
    }

    var interceptTouchEvent: Boolean = false // 是否拦截事件，如果为true，则不再向下传递事件
        set(value) {
            field = value
            // Every assignment is logged, even when the value does not change.
            ThemeLog.e(TAG, "isInterceptTouchEvent: $value")
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While interceptTouchEvent is true, each event returns false without reaching super, so
        // neither this layout nor its child tabs handle it.
        return if (interceptTouchEvent) {
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    companion object {
        private const val TAG = "CustomVTabLayout"
    }
}
