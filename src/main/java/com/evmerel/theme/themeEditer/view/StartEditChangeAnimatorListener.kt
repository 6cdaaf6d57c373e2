/*
 * Sets both views to their final alpha when the animation ends, 1 when showing and 0 when hiding,
 * so they end there whatever the last animated frame was. It then closes the async trace named
 * traceName with id 101.
 */
package com.evmerel.theme.themeEditer.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.evmerel.theme.utils.TraceUtils2
import com.torviria.core.utils.VViewUtils

class StartEditChangeAnimatorListener(
    private val isShow: Boolean,
    private val firstView: View?,
    private val secondView: View?,
    private val traceName: String?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val endAlpha = if (isShow) 1f else 0f
        if (firstView != null) {
            VViewUtils.setViewAlpha(firstView, endAlpha)
        }
        if (secondView != null) {
            VViewUtils.setViewAlpha(secondView, endAlpha)
        }
        TraceUtils2.asyncTraceEnd(traceName, 101)
    }
}
