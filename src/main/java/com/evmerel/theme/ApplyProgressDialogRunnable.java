/*
 * Runnable that, when run, logs a debug line and asks the preview's apply manager to set up its
 * remote progress dialog with the install string resource.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import com.evmerel.theme.utils.ThemeLog;

public class ApplyProgressDialogRunnable implements Runnable {
    public final ResBasePreview preview;
    public ApplyProgressDialogRunnable(ResBasePreview preview) {
        this.preview = preview;
    }
    @Override
    public void run() {
        ThemeLog.debug("ResBasePreview", "doApply initProgressDialog");
        preview.applyManager.initRemoteProgressDialog(R.string.install);
    }
}
