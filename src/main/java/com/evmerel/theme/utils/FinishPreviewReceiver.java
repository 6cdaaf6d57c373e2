/*
 * Finishes the activity held by a PreviewFinishHelper when it receives the finish-preview
 * broadcast action, and ignores any other action.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class FinishPreviewReceiver extends BroadcastReceiver {
    public final PreviewFinishHelper previewManager;

    public FinishPreviewReceiver(PreviewFinishHelper previewManager) {
        this.previewManager = previewManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that PackageInstallUtils.inLiteAndThemeInstall accepts are dropped before any
        // other check.
        if (PackageInstallUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        // The activity is read from the helper on each broadcast, and a missing or already
        // finishing activity is left alone.
        if (intent == null || previewManager.activity == null || previewManager.activity.isFinishing()) {
            ThemeLog.v("FinishThemePreviewManager", "onReceive intent null.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.v("FinishThemePreviewManager", "onReceive action empty.");
            return;
        }
        if ("com.evmerel.theme.ACTION_FINISH_PREVIEW".equals(action)) {
            previewManager.activity.finish();
        }
    }
}
