/*
 * Runs an animator callback chosen by kind: for kind 0, a cancelled animation sets the badge's
 * scale back to 1 and redraws the view. For kind 3, the end of the animation removes an update
 * listener from the animator held in the shared ref. owner and target are cast only when a
 * callback runs, so a wrong pair fails then; any other kind keeps the adapter defaults.
 */
package app.animation5

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import app.util2.LiveTextLog
import com.torviria.widget.vbadgedrawable.VBadgeDrawable
import kotlin.jvm.internal.Ref

class MultiAnimatorListener(private val kind: Int, private val owner: Any?, private val target: Any?) : AnimatorListenerAdapter() {

   /**
    * Takes the same three values with the arguments in reverse order.
    */
   constructor(target: Any?, owner: Any?, kind: Int) : this(kind, owner, target)

   override fun onAnimationCancel(animation: Animator) {
      when (kind) {
         0 -> {
            super.onAnimationCancel(animation)
             val badge = owner as VBadgeDrawable
             val view = target as View
            badge.setScale(1F)
             view.invalidate()
         }
         else -> super.onAnimationCancel(animation)
      }
   }

   override fun onAnimationEnd(animation: Animator) {
      when (kind) {
         3 -> {
            val tag = "DragDropManager"
            LiveTextLog.debug(tag, "startSmallAnimation onAnimationEnd")
             val animatorRef = owner as Ref.ObjectRef<*>
             val listener = target as ValueAnimator.AnimatorUpdateListener
             val animator: Any? = animatorRef.element
            (animator as ValueAnimator).removeUpdateListener(listener)
         }
         else -> super.onAnimationEnd(animation)
      }
   }
}
