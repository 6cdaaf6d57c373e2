package app.animation5

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.searchview.SearchViewImpl
import app.util2.LiveTextLog
import com.torviria.widget.tabs.VTabLayout
import com.torviria.widget.tabs.internal.TabItem
import com.torviria.widget.vbadgedrawable.VBadgeDrawable
import kotlin.jvm.internal.Ref

/**
 * One listener type serves several animations. `kind` picks the branch, and `owner` and `target`
 * are cast to types that depend on it, so a wrong pairing fails with ClassCastException only when
 * the callback fires.
 */
class MultiAnimatorListener(private val kind: Int, private val owner: Any?, private val target: Any?) : AnimatorListenerAdapter() {

   /**
    * Takes the same three values in reverse order; both constructors build identical listeners.
    */
   constructor(target: Any?, owner: Any?, kind: Int) : this(kind, owner, target)

   override fun onAnimationCancel(animation: Animator) {
      when (kind) {
         0 -> {
            super.onAnimationCancel(animation)
             val badge = owner as VBadgeDrawable
             val view = target as View
            // Restores full scale so a cancelled animation does not leave the badge part-way, then
            // redraws the view.
            badge.setScale(1F)
             view.invalidate()
         }
         2 -> {
            super.onAnimationCancel(animation)
             val textView = owner as TextView
             val tabLayout = target as VTabLayout
            // Ellipsize is reapplied only when the text view's direct parent is a TabItem;
            // otherwise nothing else happens.
            if (textView.parent is TabItem) {
               val tabItem: TabItem = textView.parent as TabItem
                tabLayout.setTextViewEllipsize(tabItem)
            }
         }
         else -> super.onAnimationCancel(animation)
      }
   }

   override fun onAnimationEnd(animation: Animator) {
      when (kind) {
         // This branch skips super and only hides the search list once the animation ends.
         1 -> {
             val searchView = target as SearchViewImpl
            searchView.searchList.visibility = View.INVISIBLE
         }
         2 -> {
            super.onAnimationEnd(animation)
             val textView = owner as TextView
             val tabLayout = target as VTabLayout
            if (textView.parent is TabItem) {
               val tabItem: TabItem = textView.parent as TabItem
                tabLayout.setTextViewEllipsize(tabItem)
            }
         }
         3 -> {
            val tag = "DragDropManager"
            LiveTextLog.debug(tag, "startSmallAnimation onAnimationEnd")
             val animatorRef = owner as Ref.ObjectRef<*>
             val listener = target as ValueAnimator.AnimatorUpdateListener
             // The ref's element must already hold a ValueAnimator here. Removing the listener
             // stops further updates after the end.
             val animator: Any? = animatorRef.element
            (animator as ValueAnimator).removeUpdateListener(listener)
         }
         else -> super.onAnimationEnd(animation)
      }
   }
}
