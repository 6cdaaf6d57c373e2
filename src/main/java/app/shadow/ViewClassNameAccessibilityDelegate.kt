/*
 * After the default node setup, reports each host view to accessibility services under the class
 * name of plain View instead of its real widget type.
 */
package app.shadow

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class ViewClassNameAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = View::class.java.name
    }
}
