/*
 * Animator listener that, once the animation ends, logs the card view's measured height and its
 * global visible rectangle under the host's tag, and does nothing else.
 */
package com.evmerel.theme.themeEditer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import androidx.cardview.widget.CardView
import com.evmerel.theme.utils.ThemeLog

class GratingLoadingAnimListener(val view : CardView, val host: ThemeEditePageTransformer) : AnimatorListenerAdapter() {


    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val globalRect = Rect()
        view.getGlobalVisibleRect(globalRect)
        ThemeLog.d(host.tag, "gratingLoadingAnimation onAnimationEnd: ${view.measuredHeight}, ${globalRect.height()}, ${globalRect.flattenToString()}")
    }
}
