/*
 * Makes a UserStyleItemLayout read as a checkable item to accessibility services. Each callback
 * reads the layout's checked and desc fields when the framework asks, so the spoken state follows
 * the layout without extra calls. Node info gets the checked state, desc as text and content
 * description, and a click action labelled by AccessibilityUtils2.getSelectedState. Events get the
 * checked flag and desc as spoken text.
 */
package app.onboarding;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evmerel.theme.splash.UserStyleItemLayout;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;

public class UserStyleAccessibilityDelegate extends View.AccessibilityDelegate {

    public final UserStyleItemLayout itemLayout;

    public UserStyleAccessibilityDelegate(UserStyleItemLayout userStyleItemLayout) {
        this.itemLayout = userStyleItemLayout;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setChecked(this.itemLayout.checked);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // Marking the node checkable lets services treat the checked value set next as a toggle
        // state.
        accessibilityNodeInfo.setCheckable(true);
        UserStyleItemLayout userStyleItemLayout = this.itemLayout;
        accessibilityNodeInfo.setChecked(userStyleItemLayout.checked);
        String str = userStyleItemLayout.desc;
        // A null or empty desc leaves whatever text and description the super call filled in.
        if (!TextUtils.isEmpty(str)) {
            accessibilityNodeInfo.setText(str);
            accessibilityNodeInfo.setContentDescription(str);
        }
        // 16 is the click action id
        accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, AccessibilityUtils2.getSelectedState(userStyleItemLayout.checked)));
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        String str = this.itemLayout.desc;
        // desc is appended after the super call, so it is spoken in addition to any text the super
        // call added; an empty desc adds nothing.
        if (!TextUtils.isEmpty(str)) {
            accessibilityEvent.getText().add(str);
        }
    }
}
