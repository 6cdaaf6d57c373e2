/*
 * Sets the list container's bottom padding from the keyboard inset on each layout pass. A small
 * inset is remembered in savedScrollY, a large one is added directly, and a shrunk anchor drops
 * the remembered part.
 */
package app.attendance

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.evmerel.theme.attendance.CustomAudioActivity

/**
 * 键盘显示/隐藏时的布局监听器
 */
class KeyboardLayoutListener(
    private val rootView: View,
    private val anchor: View,
    private val activity: CustomAudioActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val fullRootHeight = rootView.height
        val keyboardHeight: Int = fullRootHeight - rect.bottom
        val anchorViewIsShrinked = anchor.height < 0.85 * fullRootHeight

        // For example, with a root height of 2000, an inset of 100 (at most 300) is saved, and the
        // padding becomes listPaddingBottom + 100.
        if (!anchorViewIsShrinked && keyboardHeight > 0 && keyboardHeight <= 0.15 * fullRootHeight) {
            activity.savedScrollY = keyboardHeight
        }
        val leftPadding = if (!anchorViewIsShrinked) activity.savedScrollY else 0
        val container = activity.listContainer
        val rightPadding =
            if (!anchorViewIsShrinked && keyboardHeight > 0.15 * fullRootHeight) {
                activity.listPaddingBottom + keyboardHeight
            } else {
                activity.listPaddingBottom + leftPadding
            }
        container.setPadding(
            container.paddingLeft, container.paddingTop, container.paddingRight,
            rightPadding
        )
    }
}
