/*
 * Handles a button of the mobile-data download dialog; the type given at construction, not the
 * button pressed, selects the action. Type 0 reports a "cancel" click, cancels the task or reports
 * MOBILE_CANCEL, and saves traffic_download as false. Any other type books the download on the
 * task or reports DOWNLOAD_BOOKING. The task comes first; the dialog callback is used only when
 * there is no task.
 */
package com.evmerel.theme.utils;


import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class TrafficDialogClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialog;
    public final BookDownloadCallback task;
    public final int type;

    public TrafficDialogClickListener(ThemeDialogManager themeDialogManager, BookDownloadCallback cancelableTask, int i) {
        this.type = i;
        this.dialog = themeDialogManager;
        this.task = cancelableTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.type;
        BookDownloadCallback cancelableTask = this.task;
        ThemeDialogManager themeDialogManager = this.dialog;
        switch (i) {
            case 0:
                // Calling getClass throws if the manager is null, so a dialog manager is required
                // even when a task is present.
                themeDialogManager.getClass();
                VivoDataReporter.getInstance().reportTrafficDlgClick("cancel");
                if (cancelableTask != null) {
                    cancelableTask.cancel();
                } else if (themeDialogManager.callback != null) {
                    themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CANCEL);
                }
                // Saved on every cancel path, whether a task was cancelled, the callback was told,
                // or neither.
                MmkvUtils.putBooleanValue("traffic_download", false);
                break;
            default:
                // No preference is written on this path, unlike the cancel case.
                if (cancelableTask != null) {
                    themeDialogManager.getClass();
                    cancelableTask.bookDownload();
                } else if (themeDialogManager.callback != null) {
                    themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING);
                    break;
                }
                break;
        }
    }
}
