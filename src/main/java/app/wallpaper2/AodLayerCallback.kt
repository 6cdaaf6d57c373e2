/*
 * Render-completion callback that moves a ThemePluginView's produced view into the card. A
 * different, earlier view is removed and the new one appended; then the view is shown and brought
 * to front. Other layer types, or a missing produced view, change nothing.
 */
package app.wallpaper2

import android.view.View
import androidx.cardview.widget.CardView
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemePluginView
import com.evmerel.theme.utils.ThemeLog

class AodLayerCallback(
    private val layerView: EditerBaseView,
    private val addedView: View?,
    private val container: CardView
): EditerBaseView.ViewRenderCallback {
    override fun viewRenderComplete() {
        val view = layerView.addView ?: return
        if (layerView is ThemePluginView) {
            if (addedView != null) {
                // When the produced view is the one captured earlier, it is not removed or
                // re-added; only visibility and stacking are refreshed.
                if (view != addedView) {
                    container.removeView(addedView)
                    ThemeLog.d("AodLayerManager", "ThemePluginView remove$view,index${container.childCount}")
                    container.addView(view, container.childCount)
                }
                view.visibility = View.VISIBLE
            } else {
                ThemeLog.d("AodLayerManager", "ThemePluginView add$view,index${container.childCount}")
                container.addView(view, container.childCount)
                view.visibility = View.VISIBLE
            }
            view.bringToFront()
        }
    }
}
