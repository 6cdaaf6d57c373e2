/*
 * Runnable that asks the preview fragment's applyManager, read when the task runs, to release its
 * progress dialog.
 */
package com.evmerel.theme.fragment;

public final class PreviewReleaseProgressTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public PreviewReleaseProgressTask(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.applyManager.releaseProgressDialog();
    }
}
