/*
 * Removes resource files for a full preview when run: first through AodStyleHelper for the
 * preview's packageId, then through ApplyThemeHelper's removeLastResFiles with 7.
 */
package com.evmerel.theme;

import app.device2.AodStyleHelper;

import com.evmerel.theme.apply.ApplyThemeHelper;

public class ClearResFilesRunnable implements Runnable {
    public final ResFullPreview preview;


    public ClearResFilesRunnable(ResFullPreview resFullPreview) {
        this.preview = resFullPreview;
    }

    @Override
    public void run() {
        AodStyleHelper.removeResFiles(this.preview.packageId);
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }
}
