/*
 * Mutable settings holder for one view property animation: start delay, duration, target values,
 * interpolator, view tag and flags for showing or raising the view; it runs no animation itself.
 */
package app.anim.config

import android.view.animation.BaseInterpolator

class ViewAnimConfig {

    var startDelay = 0L

    var property: String = ""

    var propertyValue: FloatArray? = null
    var duration: Long = 0

    var interpolator: BaseInterpolator? = null

    var viewTag: String = ""

    // 视觉的view 是否能在属性动画开始的时候出现一下
    var viewCanDoVisibleWhenStart: Boolean = true

    // The value is ignored
    fun setViewCanDoVisibleWhenEnd(viewCanDoVisibleWhenEnd: Boolean) {
    }

    var propertyName: String = ""
    var bringToFront: Boolean = false
}
