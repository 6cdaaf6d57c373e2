/*
 * Dialog button handler that opens the control center settings from the preview fragment's
 * activity when that activity is valid, and dismisses the dialog in either case.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ControlCenterUtils;

public final class ControlCenterSettingClickListener implements DialogInterface.OnClickListener {
    public final ImmersionResBasePreview preview;

    public ControlCenterSettingClickListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.preview;
        if (ContextUtils2.isContextValid(fragment.getActivity())) {
            ControlCenterUtils.toControlCenterSetting(fragment.getActivity());
        }
        // Runs after the navigation attempt and also when the activity is invalid and nothing was
        // opened.
        dialogInterface.dismiss();
    }
}
