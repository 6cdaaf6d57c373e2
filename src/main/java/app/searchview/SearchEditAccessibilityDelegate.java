/*
 * Adjusts the accessibility node of the search edit field. In mode 0, while search is active, it
 * makes sure the field has focus; otherwise it presents the collapsed field as a clickable control
 * described by its text, or its hint, plus a role description string. Mode 0 also labels the click
 * action with a framework string that it looks up by name. Other modes drop the hint text from the
 * node once the field holds text.
 */
package app.searchview;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchEditText;

public final class SearchEditAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int mode;
    public final VSearchEditText editText;
    public final SearchViewImpl owner;

    public SearchEditAccessibilityDelegate(SearchViewImpl searchViewImpl, VSearchEditText vSearchEditText, int i) {
        this.mode = i;
        this.owner = searchViewImpl;
        this.editText = vSearchEditText;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        SearchViewImpl searchViewImpl;
        int identifier;
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                searchViewImpl = owner;
                if (searchViewImpl.inSearch) {
                    // Populating the node while search is active pulls focus to the field if it
                    // does not already have it.
                    if (!editText.hasFocus()) {
                        editText.requestFocus();
                    }
                } else {
                    String charSequence;
                    Editable text = editText.getText();
                    CharSequence hint = editText.getHint();
                    // Text takes priority over the hint; when neither is set, the description is
                    // empty.
                    if (TextUtils.isEmpty(text)) {
                        charSequence = TextUtils.isEmpty(hint) ? "" : hint.toString();
                    } else {
                        charSequence = text.toString();
                    }
                    accessibilityNodeInfo.setContentDescription(charSequence);
                    accessibilityNodeInfo.setClickable(true);
                    // Extras can be null, so the role description is only added when a bundle
                    // exists.
                    if (accessibilityNodeInfo.getExtras() != null) {
                        accessibilityNodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", VResUtils.getString(searchViewImpl.contextBridge, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
                    }
                }
                // The label is resolved at runtime by name from the android package, and the
                // action reuses ACTION_CLICK's id together with that custom label.
                identifier = VResUtils.getIdentifier(searchViewImpl.contextBridge, "whichEditApplicationLabel", "string", "android");
                String clickLabel = VResUtils.getString(searchViewImpl.contextBridge, identifier);
                accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), clickLabel));
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Once the field has text, the hint is cleared so it is not read out along with
                // the text.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    VLogUtils.d("vsearchview_6.1.0.5_de", "SearchEdit accessibility set hint text null");
                    accessibilityNodeInfo.setHintText(null);
                }
        }
    }
}
