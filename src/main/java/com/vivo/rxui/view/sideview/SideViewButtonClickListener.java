/*
 * Click handler shared by the side toggle button and the mask views; the constructor's type
 * chooses the behaviour. Type 0 toggles the side and, when accessibility is enabled, announces the
 * new state through the side button. Every other type logs the click and forwards it to
 * SideView.onMaskClick.
 */
package com.vivo.rxui.view.sideview;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.vivo.libresponsive.R;

import app.lorrabex.RxuiLog;

public final class SideViewButtonClickListener implements View.OnClickListener {
    public final int type;
    public final SideView sideView;

    public SideViewButtonClickListener(SideView sideView, int type) {
        this.type = type;
        this.sideView = sideView;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                sideView.toggleSide();
                // This is read after toggleSide, so the announcement describes the state the
                // toggle produced, not the one before it.
                boolean sideOpening = sideView.isSideOpening();
                // The AccessibilityManager is looked up once and cached on the SideView, and later
                // clicks reuse it.
                if (sideView.accessibilityManager == null) {
                    sideView.accessibilityManager = (AccessibilityManager) sideView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                }
                if (sideView.accessibilityManager != null && sideView.accessibilityManager.isEnabled()) {
                    String announcement;
                    if (sideOpening) {
                        announcement = sideView.context.getString(R.string.side_button_state_unfold);
                    } else {
                        announcement = sideView.context.getString(R.string.side_button_state_pack);
                    }

                    sideView.sideBtn.announceForAccessibility(announcement);
                }
                break;
            case 1:
                RxuiLog.logDebug(sideView.logTag, "MaskView click:" + sideView.maskClickable + ",false, maskViewOnClickListener : " + sideView.maskClickListener);
                sideView.onMaskClick(view);
                break;
            // Any type other than 0 or 1 is treated as the status bar mask; only the log text
            // differs from type 1.
            default:
                RxuiLog.logDebug(sideView.logTag, "StatusBar MaskView click:" + sideView.maskClickable + ",false, maskViewOnClickListener : " + sideView.maskClickListener);
                sideView.onMaskClick(view);
                break;
        }
    }
}
