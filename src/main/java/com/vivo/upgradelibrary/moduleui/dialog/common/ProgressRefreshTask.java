/*
 * Announces download progress for an UpgradeDialog to accessibility services at most once every
 * 2000 ms. It re-posts itself on the owner's handler while the download is running and the dialog
 * is showing.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.os.SystemClock;

import com.vivo.upgradelibrary.common.modulebridge.ContextBridge;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadHolder;

public final class ProgressRefreshTask implements Runnable {
    public final UpgradeDialog owner;

    public ProgressRefreshTask(UpgradeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.progressBar == null) {
            return;
        }
        if (owner.timestampPending) {
            owner.lastAnnounceTime = SystemClock.elapsedRealtime();
            owner.timestampPending = false;
        }
        // Example: focus at t=0 sets timestampPending, so the timer starts then; at value 40 with
        // focus held, the first run at or after 2000 ms announces. The timer resets even when
        // nothing is announced.
        if (owner.progressValue <= 100 && SystemClock.elapsedRealtime() - owner.lastAnnounceTime >= 2000L) {
            if (owner.progressValue > 0 && owner.accessibilityActive) {
                owner.progressBar.setContentDescription(owner.progressDescription);
                owner.announceProgress(owner.progressBar, owner.progressDescription);
            }
            owner.lastAnnounceTime = SystemClock.elapsedRealtime();
        }
        // At 100 or more the task stops; otherwise it posts itself again without delay, but only
        // while downloading and while the dialog is showing.
        if (owner.progressValue >= 100) {
            return;
        }
        if (DownloadHolder.instance.isDownloading()
                && DownloadHolder.instance.isTaskRunning(ContextBridge.instance.getAppContext())) {
            if (owner.dialog != null && owner.dialog.isShowing()) {
                owner.handler.post(this);
            }
        }
    }
}
