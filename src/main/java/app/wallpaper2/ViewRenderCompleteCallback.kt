/*
 * Runs once per view when its rendering finishes. For a plugin view it places the plugin's added
 * view on the layer manager's card container, replacing or raising the earlier view, and shows it
 * if the manager is enabled. It then lifts layers 5 and 2 back on top. Each call counts up a
 * shared AtomicInteger, and the call that reaches the total posts a SwitchTaskRunnable with code
 * 11 to the front of the main-thread queue.
 */
package app.wallpaper2

import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.reslist.SwitchTaskRunnable
import com.evmerel.theme.themeEditer.view.BaseFragment
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemePluginView
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.atomic.AtomicInteger

class ViewRenderCompleteCallback(
    private val viewEntry: Map.Entry<Int, EditerBaseView>,
    private val layerManager: BaseLayerManager,
    private val renderedCount: AtomicInteger,
    private val totalCount: Int,
    private val previousView: View?,
    private val renderCallback: BaseFragment.RenderCallback?
) :
    EditerBaseView.ViewRenderCallback {
    override fun viewRenderComplete() {
        if (viewEntry.value is ThemePluginView) {
            val parentView: ViewGroup? = layerManager.cardView
            // Without a card container or an added view, the placement is skipped, but the
            // completion is still counted below.
            if (parentView != null) {
                val addView: View? = viewEntry.value.getAddView()
                if (addView != null) {
                    if (this.previousView != null) {
                        // A different view replaces the old one and is appended at the top index;
                        // the same view is only brought to front, since adding an already attached
                        // view again would throw.
                        if (addView != this.previousView) {
                            parentView.removeView(this.previousView)
                            ThemeLog.d(
                                "BaseLayerManager",
                                "ThemePluginView remove$addView" + ",index" + parentView.getChildCount()
                            )
                            parentView.addView(addView, parentView.getChildCount())
                        } else {
                            addView.bringToFront()
                        }
                        // Visibility is only forced when the manager is enabled, for example not
                        // after RenderAnimatorListener has cleared the flag at animation start.
                        if (layerManager.enabled) {
                            addView.visibility = View.VISIBLE
                        }
                    } else {
                        ThemeLog.d(
                            "BaseLayerManager",
                            "ThemePluginView add$addView" + ",index" + parentView.getChildCount()
                        )
                        parentView.addView(addView, parentView.getChildCount())
                        if (layerManager.enabled) {
                            addView.visibility = View.VISIBLE
                        }
                    }
                    // keep the layers 5 and 2 above the plugin view
                    val navView =
                        layerManager.allViews[5] as EditerBaseView?
                    if (navView != null) {
                        navView.getAddView()?.bringToFront()
                    }
                    val adWallView =
                        layerManager.allViews[2] as EditerBaseView?
                    if (adWallView != null) {
                        adWallView.getAddView()?.bringToFront()
                    }
                }
            }
        }

        // all views rendered: notify the callback on the main thread
        if (this.renderedCount.incrementAndGet() == this.totalCount) {
            // With totalCount 3, only the call that moves the counter from 2 to 3 posts; the
            // atomic increment ensures that concurrent completions cannot both match or both miss
            // the total.
            ThemeApp.getInstance().mainThreadHandler.postAtFrontOfQueue(
                SwitchTaskRunnable(
                    11,
                    this.renderCallback
                )
            )
        }
    }
}
