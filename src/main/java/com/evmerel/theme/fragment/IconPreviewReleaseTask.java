/*
 * Posted task that releases the icon preview fragment's progress dialog, and does nothing when no
 * ResApplyManager has been created yet.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class IconPreviewReleaseTask implements Runnable {
    public final CuteThemeIconPreviewFragment fragment;

    public IconPreviewReleaseTask(CuteThemeIconPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResApplyManager manager = this.fragment.resApplyManager;
        if (manager != null) {
            manager.releaseProgressDialog();
        }
    }
}
