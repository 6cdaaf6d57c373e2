/*
 * Resource-ready callback that ends the activity's first-frame wait. It skips activities that are
 * already destroyed, so a late resource load does not act on a torn-down screen.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.utils.ThemeLog;

import app.resource.ResourceReadyCallback;

public final class FirstFrameListener implements ResourceReadyCallback {
    public final SettingEntranceActivity activity;

    public FirstFrameListener(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady() {
        SettingEntranceActivity activity = this.activity;
        if (!activity.isDestroyed()) {
            activity.shutDownStartFirstFrame(true);
            ThemeLog.e("SettingEntranceActivity", "showIconImage shutDownStartFirstFrame");
        }
    }
}
