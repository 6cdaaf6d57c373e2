/*
 * Extension helpers that set how a view appears to accessibility services. They can mark a view
 * ignored or important, label it as a button or as a plain View with a content description, or
 * remove the collection info from a RecyclerView.
 */
package app.shadow

import android.view.View
import androidx.core.view.ViewCompat
import com.evmerel.theme.utils.ButtonAccessibilityDelegate
import androidx.recyclerview.widget.RecyclerView

fun View.accessibilityNoFocusable() {
    this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

fun View.accessibilityFocusable() {
    this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
}

fun View.buttonAccessibility(text: String?) {
    // A null or empty label leaves the view's delegate, description and flags unchanged.
    if (text.isNullOrEmpty()) {
        return
    }
    ViewCompat.setAccessibilityDelegate(this, ButtonAccessibilityDelegate(text))
    this.contentDescription = text
    // The view is made focusable and clickable so the labelled view can be reached and activated.
    this.isFocusable = true
    this.isClickable = true
}

fun View.viewAccessibility(text: String?) {
    if (text.isNullOrEmpty()) {
        return
    }
    ViewCompat.setAccessibilityDelegate(this, ViewClassNameAccessibilityDelegate())
    this.contentDescription = text
    this.isFocusable = true
    this.isClickable = true
}

fun RecyclerView.clearRecAccessibility() {
    this.setAccessibilityDelegateCompat(RecyclerAccessibilityDelegate(this))
}
