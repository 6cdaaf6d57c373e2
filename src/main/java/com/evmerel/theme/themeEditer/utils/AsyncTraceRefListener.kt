package com.evmerel.theme.themeEditer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.evmerel.theme.utils.TraceUtils2

/**
 * Ends the async trace of this name when the animation ends.
 */
class AsyncTraceRefListener(val traceName: String) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        TraceUtils2.asyncTraceEnd(traceName, 103)
    }
}
