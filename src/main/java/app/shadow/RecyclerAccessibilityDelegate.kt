/*
 * Swaps in a RecyclerView accessibility delegate that clears the collection info on the list node.
 * Through RecyclerItemAccessibilityDelegate, it also clears the collection-item info on each item
 * node, so the list's size and item positions are not reported.
 */
package app.shadow

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

class RecyclerAccessibilityDelegate(recyclerView: RecyclerView) : RecyclerViewAccessibilityDelegate(recyclerView) {

    override fun getItemDelegate(): AccessibilityDelegateCompat {
        // Each call builds a new item delegate tied to this parent delegate.
        return RecyclerItemAccessibilityDelegate(this)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setCollectionInfo(null)
    }
}
