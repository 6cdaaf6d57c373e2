/*
 * Adjusts the accessibility node of one of three VBririVoBase views, with the view picked by type:
 * 0 for the host view, 1 for the scroll view, and any other value for the title. Each branch first
 * runs the default node setup. It then reads the banner's widgetType to decide whether to change
 * the views themselves. Type 0 also merges the title text into the node's text.
 */
package bririvo;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.bririvo.VBririVoBase;

public final class BririVoAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int type;
    public final VBririVoBase bririVo;

    /**
     * type selects the branch in onInitializeAccessibilityNodeInfo. p supplies the titleView,
     * scrollView and widgetType read there.
     */
    public BririVoAccessibilityDelegate(VBririVoBase p, int i) {
        super();
        this.type = i;
        this.bririVo = p;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        int i = this.type;
        VBririVoBase vBririVoBase = this.bririVo;
        switch (i) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                String charSequence = vBririVoBase.titleView.getText().toString();
                CharSequence text = accessibilityNodeInfoCompat.getText();
                // An empty node text is replaced by the title. Otherwise the title is appended
                // after a space: node text "Close" and title "Warning" give "Close Warning".
                if (TextUtils.isEmpty(text)) {
                    accessibilityNodeInfoCompat.setText(charSequence);
                } else {
                    accessibilityNodeInfoCompat.setText(new StringBuilder().append(text).append(' ').append((CharSequence) charSequence));
                }
                int style = vBririVoBase.widgetType;
                // For widgetType 3 or 4 the host view is made non-clickable and set to 2
                // (IMPORTANT_FOR_ACCESSIBILITY_NO), after its node text has already been filled
                // above.
                if (style == 3 || style == 4) {
                    view.setClickable(false);
                    view.setImportantForAccessibility(2);
                    return;
                } else {
                    return;
                }
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                int scrollStyle = vBririVoBase.widgetType;
                if (scrollStyle == 1 || scrollStyle == 2) {
                    // In styles 1 and 2, the scroll view is hidden from accessibility.
                    vBririVoBase.scrollView.setImportantForAccessibility(2);
                    return;
                } else {
                    return;
                }
            // Any type other than 0 and 1 lands here, including negative values.
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                int titleStyle = vBririVoBase.widgetType;
                if (titleStyle == 1 || titleStyle == 2) {
                    // In styles 1 and 2, the title's links stop reacting and the title is hidden from
                    // accessibility.
                    vBririVoBase.titleView.setMovementMethod(null);
                    vBririVoBase.titleView.setLinksClickable(false);
                    vBririVoBase.titleView.setImportantForAccessibility(2);
                    return;
                }
        }
    }
}
