/*
 * Runnable that re-applies the entrance activity's sizing when run, calling keepLayoutSize first
 * and then adaptSmallShow on the held activity.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;

public final class ActivityRefreshTask2 implements Runnable {
    public final SettingEntranceActivity activity;

    public ActivityRefreshTask2(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialog dialog = SettingEntranceActivity.currentDialog;
        SettingEntranceActivity activity = this.activity;
        activity.keepLayoutSize();
        activity.adaptSmallShow();
    }
}
