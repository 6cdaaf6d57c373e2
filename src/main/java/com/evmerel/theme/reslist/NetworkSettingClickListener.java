/*
 * Click handler that opens the device network settings using the application context; any
 * exception is printed and swallowed, so a failing jump does not propagate.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;

public final class NetworkSettingClickListener implements View.OnClickListener{
    @Override
    public void onClick(View view) {
        try {
            // 跳转
            CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
