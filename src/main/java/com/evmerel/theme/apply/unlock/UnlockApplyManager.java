/*
 * Pushes an edited lock-screen style string to the content provider behind the custom-theme unlock
 * URI, using the app-wide ContentResolver.
 */
package com.evmerel.theme.apply.unlock;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;


import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

public class UnlockApplyManager {
    private static final String TAG = "UnlockApplyManager";

    public static void applyEditThemeLockStyle(String data) {
        if (data == null) {
            ThemeLog.e(TAG, "applyEditThemeLockStyle data is null!!");
            return;
        }
        ContentResolver resolver = ThemeApp.getInstance().getContentResolver();
        ContentValues contentValues = new ContentValues();
        Bundle extra = new Bundle();
        // The whole payload travels in the Bundle extras, as a type tag plus the style itself,
        // while the ContentValues stay empty.
        extra.putString("type", "keyguard_style");
        extra.putString("keyguard_style", data);
        resolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, contentValues, extra);
        ThemeLog.i(TAG, "UnlockApplyManager applyEditThemeLockStyle success!");
    }
}
