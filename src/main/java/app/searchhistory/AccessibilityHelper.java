/*
 * Presents a search-history tag to accessibility services as a Button. Its content description is
 * the tag title, with the delete text appended while the adapter is in edit mode. A long-click
 * action is offered only outside edit mode, which matches ItemLongPressListener ignoring long
 * presses in edit mode.
 */
package app.searchhistory;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.searchhistory.R;

public final class AccessibilityHelper extends AccessibilityDelegateCompat {
    /**
     * Read each time node info is built, so the description follows the adapter's current edit
     * mode.
     */
    public final SearchHistoryAdapter adapter;
    public final SearchHistoryTagBean label;

    public AccessibilityHelper(SearchHistoryAdapter searchHistoryAdapter, SearchHistoryTagBean searchHistoryTagBean) {
        this.adapter = searchHistoryAdapter;
        this.label = searchHistoryTagBean;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // The superclass fills the default node info first, and the lines below then override the
        // description, class and long-click state.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        StringBuilder sb = new StringBuilder();
        sb.append(this.label.title);
        SearchHistoryAdapter searchHistoryAdapter = this.adapter;
        if (searchHistoryAdapter.isEditMode) {
            // The comma separates the title from the delete text, giving for example "cats,<delete
            // text>".
            sb.append(",");
            sb.append(VResUtils.getString(searchHistoryAdapter.context, R.string.torviria_search_history_delete));
        }
        accessibilityNodeInfoCompat.setContentDescription(sb.toString());
        accessibilityNodeInfoCompat.setClassName(Button.class.getName());
        // In edit mode the long-click flag and action are both removed, so services do not
        // announce an action that would do nothing.
        if (searchHistoryAdapter.isEditMode) {
            accessibilityNodeInfoCompat.setLongClickable(false);
            accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
        } else {
            accessibilityNodeInfoCompat.setLongClickable(true);
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
        }
    }
}
