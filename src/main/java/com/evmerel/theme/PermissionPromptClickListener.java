package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VivoBaseActivity;

/**
 * Dialog click listener: unless the alarm permission flow takes over, dismisses the dialog,
 * opens the permission settings and closes the activity.
 */
public final class PermissionPromptClickListener implements DialogInterface.OnClickListener {
    public final Theme theme;

    public PermissionPromptClickListener(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Theme is used through its VivoBaseActivity type, so the calls below resolve on that
        // class.
        final VivoBaseActivity self = theme;
        // A true result means the alarm permission flow has taken over. The dialog then stays open
        // and the activity keeps running.
        if (!self.toSetAlarmPermission()) {
            dialog.dismiss();
            self.startPerssionSettings(self);
            self.finish();
        }
    }
}
