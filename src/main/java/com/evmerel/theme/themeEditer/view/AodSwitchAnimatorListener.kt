/*
 * Runs when a switch animation on the AOD style fragment finishes.
 */
package com.evmerel.theme.themeEditer.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AodSwitchAnimatorListener constructor(
    private val showView: Boolean,
    private val fragment: AodStyleFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // 动画结束后恢复点击事件
        if (!showView) {
            fragment.llAodSwitch?.isEnabled = true
            fragment.llAodSwitch?.setHasClick(false)
        }
    }
}
