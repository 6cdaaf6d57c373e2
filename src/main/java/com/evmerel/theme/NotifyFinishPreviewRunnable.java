/*
 * Sends the finish-preview notification when run, unless the device is in lock task mode, where it
 * does nothing.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.PreviewFinishHelper;

public final class NotifyFinishPreviewRunnable implements Runnable {
    @Override
    public final void run() {
        if (!ApplyThemeHelper.isInLockTaskMode()) {
            PreviewFinishHelper.notifyFinishPreview();
        }
    }
}
