/*
 * Opens a web page that arrives by deep link inside the inherited web page screen. If
 * Utils.canOpenUrl refuses the loaded URL, it sends the user to the theme home screen and closes
 * itself. initData runs the parent's setup first, then checks mCurrentLoadUrl. onCreate and
 * onNewIntent only forward to the parent.
 */
package com.evmerel.theme.h5module.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.service.RouteNavigator;

public class DLH5Activity extends H5Activity {
    private static final String TAG = "DLH5Activity";

    public DLH5Activity() {
    }

    private void startMainActivity() {
        Intent intent;
        if (DeviceTypeUtils.isOverseas()) {
            intent = new Intent();
            // Overseas builds pick the target by class name: Theme when
            // CommonUtils2.themeActivityEnabled is set, ThemeAlias otherwise.
            intent.setClassName("com.evmerel.theme", CommonUtils2.themeActivityEnabled ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
        } else {
            intent = new Intent(this, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        }
        // 335544320 is FLAG_ACTIVITY_NEW_TASK (268435456) plus FLAG_ACTIVITY_CLEAR_TOP (67108864).
        intent.addFlags(335544320);
        startActivity(intent);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        // The check must follow super.initData, because it reads the URL field that the parent's
        // setup has just run over.
        if (!Utils.canOpenUrl(mCurrentLoadUrl)) {
            // The deeplink URL may not be opened: fall back to the main screen and close this page
            ThemeLog.http(TAG, "can not open this url by deeplink:" + mCurrentLoadUrl);
            startMainActivity();
            mNeedCookie = false;
            mCurrentLoadUrl = "";
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
