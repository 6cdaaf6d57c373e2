/*
 * When an animation ends, shows the view or hides it with GONE according to visible; unlike
 * VisibilityAnimatorListener, it needs a non-null view and has no delegate.
 */
package com.evmerel.theme.themeEditer.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityToggleListener(private val view: View, private val visible: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
