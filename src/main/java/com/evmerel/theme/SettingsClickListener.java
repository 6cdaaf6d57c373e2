/*
 * Click listener that opens the system Settings screen by calling the preview's startActivity with
 * Settings.ACTION_SETTINGS.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public class SettingsClickListener implements View.OnClickListener {
    public final ResPreviewOnline preview;

    public SettingsClickListener(ResPreviewOnline online) {
        this.preview = online;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            // Any exception from starting the activity is caught and printed, so the click then
            // does nothing.
            this.preview.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
