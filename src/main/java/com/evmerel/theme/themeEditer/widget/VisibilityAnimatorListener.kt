/*
 * When an animation ends, sets the view to VISIBLE or GONE according to visible, then forwards the
 * end event to an optional delegate; a null view is skipped.
 */
package com.evmerel.theme.themeEditer.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(private val view: View?, private val visible: Boolean,
    private val mDelegate: AnimatorListenerAdapter?) : AnimatorListenerAdapter(){
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view?.visibility = if(visible) View.VISIBLE else View.GONE
        // The delegate runs after visibility is set, so it sees the final state.
        mDelegate?.onAnimationEnd(animation)
    }
}
