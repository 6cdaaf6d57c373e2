/*
 * Animator listener that, when its animation ends, ends the async trace named by traceName,
 * passing the fixed value 102.
 */
package com.evmerel.theme.themeEditer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.evmerel.theme.utils.TraceUtils2

class AsyncTraceStringListener(private val traceName: String) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        TraceUtils2.asyncTraceEnd(traceName, 102)
    }
}
