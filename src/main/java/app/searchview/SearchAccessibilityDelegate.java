/*
 * Accessibility delegate for a SearchViewImpl2, with its behaviour chosen by type. Type 0 makes
 * the node announce the search text, or the hint when there is no text. It also marks the node
 * clickable and adds a role description plus a labelled action. Any other type keeps the node as
 * the superclass built it, except that the hint text is dropped while the field holds text.
 */
package app.searchview;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;

public final class SearchAccessibilityDelegate extends View.AccessibilityDelegate {
    private final SearchViewImpl2 owner;
    private final int type;

    public SearchAccessibilityDelegate(SearchViewImpl2 owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override // View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        int i = this.type;
        SearchViewImpl2 owner = this.owner;
        switch (i) {
            case 0:
                // Calling super first lets the values set below replace the defaults it fills in.
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CharSequence text = owner.searchEdit.getText();
                CharSequence hint = owner.searchEdit.getHint();
                // Null and empty text or hint both become "", so the content description is never
                // null. Example: empty text with hint "Search" gives "Search", and text "cat"
                // gives "cat" whatever the hint is.
                String text2 = TextUtils.isEmpty(text) ? "" : text.toString();
                String hint2 = TextUtils.isEmpty(hint) ? "" : hint.toString();
                if (TextUtils.isEmpty(text2)) {
                    text2 = hint2;
                }
                accessibilityNodeInfo.setContentDescription(text2);
                accessibilityNodeInfo.setClickable(true);
                accessibilityNodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", VResUtils.getString(owner.context, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
                // The action label is found by name at run time in the android package's string
                // resources, not in this widget's own resources.
                int identifier = VResUtils.getIdentifier(owner.context, "whichEditApplicationLabel", "string", "android");
                AccessibilityNodeInfo.AccessibilityAction accessibilityAction = new AccessibilityNodeInfo.AccessibilityAction(16, VResUtils.getString(owner.context, identifier));
                accessibilityNodeInfo.addAction(accessibilityAction);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // While text is present the node reports only the typed text and not the hint as
                // well. An empty field keeps the hint set by the superclass.
                if (!TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
                    VLogUtils.d("vsearchview_6.1.0.5_2", "SearchEdit accessibility set hint text null");
                    accessibilityNodeInfo.setHintText(null);
                    return;
                }
                return;
        }
    }
}
