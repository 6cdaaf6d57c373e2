/*
 * Keeps RecyclerView's default setup for each item's accessibility node and then clears the
 * collection-item info, so an item is not described by its row and column.
 */
package app.shadow

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

internal class RecyclerItemAccessibilityDelegate(mRecyclerViewDelegate: RecyclerViewAccessibilityDelegate) : RecyclerViewAccessibilityDelegate.ItemDelegate(mRecyclerViewDelegate) {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Must run after super, which is where that item info is filled in.
        info.setCollectionItemInfo(null)
    }
}
