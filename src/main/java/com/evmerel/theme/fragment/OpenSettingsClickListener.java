/*
 * Click listener that starts the system settings screen from the fragment's activity, using the
 * android.settings.SETTINGS action.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.view.View;

import logging.ExceptionLogger;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final CuteResListFragment fragment;

    public OpenSettingsClickListener(CuteResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent goSettings = new Intent();
            goSettings.setAction("android.settings.SETTINGS");
            // With no activity nothing starts; any exception, e.g. when no activity can handle the
            // intent, is caught and logged.
            if (this.fragment.mActivity != null) {
                this.fragment.mActivity.startActivity(goSettings);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("onClick, error is : "), "CuteResListFragment");
        }
    }
}
