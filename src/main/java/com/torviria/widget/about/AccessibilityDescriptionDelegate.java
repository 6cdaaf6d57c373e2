/*
 * Accessibility delegate whose behavior depends on mode: mode 0 joins the owning VAboutView's name
 * and version into one content description, and any other mode marks the node as not selected.
 */
package com.torviria.widget.about;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * @FileName: AccessibilityDescriptionDelegate
 * @Description: 无障碍拼装标题
 */
public final class AccessibilityDescriptionDelegate extends AccessibilityDelegateCompat {

    public final int mode;

    public final Object owner;

    public AccessibilityDescriptionDelegate(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // A visible name is followed by a comma, so name "Notes" and version "2.1" give
                // "Notes,2.1"; a hidden version leaves "Notes,", and with both hidden the
                // description stays as the superclass set it.
                StringBuilder builder = new StringBuilder();
                // 拼接appname
                VAboutView aboutView = (VAboutView) owner;
                if (aboutView.appNameView.getVisibility() == View.VISIBLE) {
                    builder.append(aboutView.appNameView.getText()).append(",");
                }
                // 拼接appversion
                if (aboutView.appVersionView.getVisibility() == View.VISIBLE) {
                    builder.append(aboutView.appVersionView.getText());
                }
                if (builder.length() > 0) {
                    info.setContentDescription(builder.toString());
                }
                break;
            default:
                // The default initialization runs first, so the selected flag set here overrides
                // it.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setSelected(false);
                break;
        }
    }
}
