/*
 * When clicked, opens the system network settings through the application context, and logs any
 * failure under the image-preview tag so it does not reach the click dispatch.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;

import app.format.TextHelper;

public final class EmptyErrorNetworkClickListener implements View.OnClickListener {
    public EmptyErrorNetworkClickListener() {
    }

    @Override
    public void onClick(View v) {
        try {
            CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("showEmptyErrorLayout: error = "), "ImagePreviewFragment");
        }
    }
}
