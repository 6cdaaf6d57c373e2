/*
 * Click listener that calls CommonUtils2.gotoNetworkSetting with the application context. Any
 * Exception thrown is caught and logged under the immersion preview fragment's tag, so it does not
 * propagate out of onClick.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;

import logging.ExceptionLogger;

public final class NetworkSettingClickListener implements View.OnClickListener {
    public NetworkSettingClickListener() {
    }

    @Override
    public void onClick(View view) {
        try {
            CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("showEmptyErrorLayout: error = "), "CuteThemeImmersionPreviewFragment");
        }
    }
}
