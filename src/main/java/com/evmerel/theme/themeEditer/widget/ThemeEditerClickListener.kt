/*
 * Wraps a click listener and drops clicks that come too fast or that arrive while the theme editor
 * screen is busy. A click is passed on only if CommonUtils2.isFastClick(300) is false and, when
 * the view belongs to ThemeEditerActivity, no edit mode change is running, no fragment touch is
 * down and the ViewPager2 is not scrolling. Each dropped click is logged as a warning.
 */
package com.evmerel.theme.themeEditer.widget

import android.view.View
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils

class ThemeEditerClickListener(private val listener: View.OnClickListener?) : View.OnClickListener {
    companion object {
        private const val TAG = "ThemeEditerClickListener"
    }

    override fun onClick(v: View) {
        if (CommonUtils2.isFastClick(300)) {
            LogUtils.w(TAG, "onClick isFastClick view: $v")
            return
        }
        val context = v.context
        // Views in any other context skip these screen checks and get only the fast-click filter.
        if (context is ThemeEditerActivity) {
            if (context.editModeDoing) {
                LogUtils.w(TAG, "onClick editModeDoing, view: $v")
                return
            }
            if (context.isFragmentTouchDown()) {
                LogUtils.w(TAG, "onClick isFragmentTouchDown, view: $v")
                return
            }
            if (context.isViewPager2Scrolling()) {
                LogUtils.w(TAG, "onClick isViewPager2Scrolling, view: $v")
                return
            }
        }
        listener?.onClick(v)
    }
}
