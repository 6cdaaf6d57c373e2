/*
 * Handles scroll changes for one of three kinds of target, chosen by type at construction. The
 * target is cast to the kind that type implies, so a mismatched pair throws ClassCastException on
 * the first scroll.
 */
package app.attendance

import android.view.KeyEvent
import android.view.View
import com.evmerel.theme.attendance.CustomAudioActivity
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow

class ScrollChangeHandler(
    private val target: KeyEvent.Callback,
    private val type: Int
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        when (type) {
            0 -> {
                val activity = target as CustomAudioActivity
                // The divider is fully shown as soon as the view scrolls down by any amount and
                // hidden at the top.
                activity.dividerLine.alpha = if (scrollY > 0) 1f else 0f
            }
            1 -> {
                val layout = target as NestedScrollRefreshLoadMoreLayout
                // A null listener list does nothing, and null entries in it are skipped.
                layout.mScrollListeners?.forEach { nestedScrollListener ->
                    nestedScrollListener?.OnScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
                }
            }
            else -> {
                val popUpWindow = target as ResourceDetailsPopUpWindow
                // Every type other than 0 and 1 ends up here.
                ResourceDetailsPopUpWindow.dispatchScrollChange(
                    popUpWindow, v, scrollX, scrollY, oldScrollX, oldScrollY
                )
            }
        }
    }
}
