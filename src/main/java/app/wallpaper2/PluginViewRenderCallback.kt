/*
 * Places a plugin preview's rendered view into a card container once the editor reports that
 * rendering has finished. The callback holds the editor view, the view already shown in the card
 * (if any) and the card itself. On completion it swaps the old view for the editor's addView,
 * appends it as the last child and brings it to the front.
 */
package app.wallpaper2

import android.view.View
import androidx.cardview.widget.CardView
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemePluginView
import com.evmerel.theme.utils.ThemeLog

class PluginViewRenderCallback(
    @JvmField val editerView: EditerBaseView,
    @JvmField val previousView: View?,
    @JvmField val container: CardView
) : EditerBaseView.ViewRenderCallback {

    override fun viewRenderComplete() {
        val addView = editerView.addView
        // Does nothing unless the editor is a ThemePluginView that has produced a view.
        if (addView != null && editerView is ThemePluginView) {
            if (previousView != null) {
                // If the editor returns the same view already in the card, it is only made visible
                // and raised, not re-added.
                if (addView != previousView) {
                    container.removeView(previousView)
                    ThemeLog.d(TAG, "ThemePluginView remove" + addView + ",index" + container.childCount)
                    container.addView(addView, container.childCount)
                }
                addView.visibility = View.VISIBLE
            } else {
                ThemeLog.d(TAG, "ThemePluginView add" + addView + ",index" + container.childCount)
                container.addView(addView, container.childCount)
                addView.visibility = View.VISIBLE
            }
            addView.bringToFront()
        }
    }

    companion object {
        private const val TAG = "UnlockLayerManager"
    }
}
