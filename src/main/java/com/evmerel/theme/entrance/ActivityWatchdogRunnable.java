/*
 * Finishes its SettingEntranceActivity by posting FinishActivityRunnable to the UI thread over and
 * over, and stops only once the app's reported current activity is no longer
 * SettingEntranceActivity.
 */
package com.evmerel.theme.entrance;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;

public final class ActivityWatchdogRunnable implements Runnable {
    /**
     * The activity whose finish() is requested. FinishActivityRunnable reads it back through this
     * field.
     */
    public final SettingEntranceActivity activity;

    public ActivityWatchdogRunnable(SettingEntranceActivity entranceActivity) {
        this.activity = entranceActivity;
    }

    // Keeps posting finish() until this activity is no longer the current one.
    @Override
    public final void run() {
        while (true) {
            this.activity.runOnUiThread(new FinishActivityRunnable(this));
            // The name check comes after each post, so at least one finish request is queued even
            // if the activity was already gone when run() began.
            if (!TextUtils.equals(this.activity.getCurrentActivityName(ThemeApp.getInstance()), SettingEntranceActivity.class.getName())) {
                return;
            }
        }
    }
}
