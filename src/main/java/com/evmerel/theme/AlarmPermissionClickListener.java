/*
 * Dialog button listener for ResListActivity. For any button, when toSetAlarmPermission returns
 * false it dismisses the dialog, calls startPerssionSettings and finishes the activity; otherwise
 * it does nothing.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class AlarmPermissionClickListener implements DialogInterface.OnClickListener {
    public final ResListActivity activity;

    public AlarmPermissionClickListener(ResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (!this.activity.toSetAlarmPermission()) {
            dialogInterface.dismiss();
            this.activity.startPerssionSettings(this.activity);
            this.activity.finish();
        }
    }
}
