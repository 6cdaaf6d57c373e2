package com.evmerel.theme.themeEditer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.evmerel.theme.utils.TraceUtils2
import kotlin.jvm.internal.Ref

/**
 * traceName.element is read at animation end, so the name may be set after construction.
 */
class AsyncTraceRefListener(val traceName: Ref.ObjectRef<String>) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        TraceUtils2.asyncTraceEnd(traceName.element, 103)
    }
}
