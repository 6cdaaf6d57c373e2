/*
 * Click listener that reports dialog use through CollectManager and then closes that manager's
 * dialog.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final CollectManager holder;

    public DismissDialogClickListener(CollectManager collectManager) {
        this.holder = collectManager;
    }

    @Override
    public void onClick(View v) {
        CollectManager collectManager = holder;
        // The report is sent, with both flags true, before the dialog is closed.
        collectManager.reportUseDialog(true, true);
        collectManager.dialog.dismiss();
        collectManager.dialog.cancel();
    }
}
