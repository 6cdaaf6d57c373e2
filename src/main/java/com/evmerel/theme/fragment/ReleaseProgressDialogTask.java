/*
 * Runnable with the same effect as PreviewReleaseProgressTask: on run it calls
 * releaseProgressDialog on the held fragment's applyManager.
 */
package com.evmerel.theme.fragment;

public final class ReleaseProgressDialogTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public ReleaseProgressDialogTask(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.applyManager.releaseProgressDialog();
    }
}
