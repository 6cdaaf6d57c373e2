/*
 * Toggles the layer manager's enabled flag around an animation. At start it clears the flag when
 * the first animation config forbids visibility at start, and at the end it sets the flag back to
 * true.
 */
package app.wallpaper2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.anim.config.ViewAnimConfig
import com.evmerel.theme.utils.ThemeLog

class RenderAnimatorListener(
    private val items: ArrayList<*>,
    private val layerManager: BaseLayerManager
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        ThemeLog.d("BaseLayerManager", "renderViewWithAnim end")
        layerManager.enabled = true
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        ThemeLog.d("BaseLayerManager", "renderViewWithAnim start")
        // items must hold a non-null ViewAnimConfig at index 0, and inside this branch the
        // assignment can only write false.
        if (!(items[0] as ViewAnimConfig?)!!.viewCanDoVisibleWhenStart) {
            layerManager.enabled =
                (items[0] as ViewAnimConfig?)!!.viewCanDoVisibleWhenStart
        }
    }
}
