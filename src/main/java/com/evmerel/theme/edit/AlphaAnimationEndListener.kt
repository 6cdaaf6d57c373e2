/*
 * Animator listener that only logs when the alpha animation it is attached to ends.
 */
package com.evmerel.theme.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.evmerel.theme.utils.ThemeLog

class AlphaAnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        ThemeLog.d("LockScreenEditFragment", "initEngineView alpha animation end")
    }
}
