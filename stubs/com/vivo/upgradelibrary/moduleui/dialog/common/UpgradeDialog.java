package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.UpgradeDialog of the vendor SDK, which the build lacks:
// the state of the upgrade dialog's download-progress announcements for accessibility.
public class UpgradeDialog {
    /** Whether the progress view has accessibility focus. */
    public boolean accessibilityActive;
    /** Set when focus arrives, so that the announce timer restarts. */
    public boolean timestampPending;
    public View progressBar;
    public long lastAnnounceTime;
    /** Download progress in percent. */
    public int progressValue;
    public String progressDescription;
    public Dialog dialog;
    public Handler handler;

    /** Reads the progress text out through the accessibility service. */
    public void announceProgress(View view, String text) {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
