/*
 * Handles a dialog button press by closing the dialog, sending the user to the launcher through
 * ThemeUtils, and then finishing the list activity.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeUtils;

public final class BackToLauncherClickListener implements DialogInterface.OnClickListener {
    public final ResListActivity activity;

    public BackToLauncherClickListener(ResListActivity resListActivity) {
        this.activity = resListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Activity resListActivity = this.activity;
        ThemeUtils.backToLauncher(resListActivity);
        // Runs after the launcher call, so the jump is already requested when this activity and
        // the ones below it in its task affinity are finished.
        resListActivity.finishAffinity();
    }
}
