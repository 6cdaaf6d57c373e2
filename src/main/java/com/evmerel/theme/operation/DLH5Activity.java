/*
 * Handles H5 pages opened from a deeplink. After the base initData sets mCurrentLoadUrl, an empty
 * URL or one that Utils.canOpenUrl rejects sends the user to the app's main screen, clears the
 * cookie flag and the current URL, and finishes this activity.
 */
package com.evmerel.theme.operation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeUtils;

import log.LogUtils;

public class DLH5Activity extends H5Activity {
    private static final String TAG = "DLH5Activity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        if (TextUtils.isEmpty(mCurrentLoadUrl) || !Utils.canOpenUrl(mCurrentLoadUrl)) {
            LogUtils.http(TAG, "can not open this url by deeplink:" + mCurrentLoadUrl);
            startMainActivity();
            mNeedCookie = false;
            mCurrentLoadUrl = "";
            finish();
        }
    }

    /**
     * The target component depends on ThemeUtils.USE_THEME_COMPONENT. NEW_TASK together with
     * CLEAR_TOP starts it in a task and, if an instance already exists, clears the activities
     * above it.
     */
    private void startMainActivity() {
        Intent Activityintent = new Intent();
        Activityintent.setClassName("com.evmerel.theme",
                ThemeUtils.USE_THEME_COMPONENT ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
        Activityintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Activityintent);
    }
}
