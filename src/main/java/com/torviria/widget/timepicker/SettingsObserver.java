/*
 * Re-reads one system setting into the picker's flags whenever the observed setting changes.
 * settingType chooses the setting: 0 reads the global ringer mode, and any other value reads
 * haptic feedback.
 */
package com.torviria.widget.timepicker;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class SettingsObserver extends ContentObserver {
    public final int settingType;
    public final VScrollNumberPicker picker;

    public SettingsObserver(VScrollNumberPicker picker, Handler handler, int type) {
        super(handler);
        settingType = type;
        this.picker = picker;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (settingType) {
            case 0:
                int ringerMode = Settings.Global.getInt(picker.mContext.getContentResolver(), "mode_ringer", 0);
                // isFlinging is true for any ringer mode other than 2; a missing value reads as 0
                // and so also sets it.
                picker.isFlinging = ringerMode != 2;
                picker.isDeferredScroll = true;
                break;
            default:
                // A missing haptic setting reads as 1, so it counts as enabled.
                picker.isDragging = Settings.System.getInt(picker.mContext.getContentResolver(), "haptic_feedback_enabled", 1) != 0;
                picker.isBoundaryReached = true;
                break;
        }
    }
}
