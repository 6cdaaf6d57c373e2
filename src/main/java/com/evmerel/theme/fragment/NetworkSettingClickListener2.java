/*
 * Click listener that opens the system network settings from the application context, logging any
 * failure instead of rethrowing it.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;

import app.format.TextHelper;

public final class NetworkSettingClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        try {
            CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("showEmptyErrorLayout: error = "), "VideoPreviewFragment");
        }
    }
}
