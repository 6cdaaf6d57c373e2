/*
 * Wraps the Theme activity's entry points so that an exception during creation or on a new intent
 * is logged and the activity is closed instead of propagating. On a pad, the first creation also
 * flips two stored preference flags before Theme's own setup runs.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public class DLTheme extends Theme{
    @Override
    final public void onCreate(Bundle savedInstanceState) {
        try {
            if (CommonUtils2.getInstance().isPad() && SharedPrefUtils.getBooleanSpValue("is_first_enter_DL_Theme", true)) {
                // On pads, remember the first entry through DLTheme
                SharedPrefUtils.putBooleanSPValue("is_first_enter_DL_Theme", false);
                SharedPrefUtils.putBooleanSPValue("is_first_enter_input_from_DL_Theme", true);
            }
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            ThemeLog.e("DLTheme", "DLTheme onCreate exception:" + e.getMessage());
            // Reached when the flag checks, the preference writes or the parent's onCreate throw,
            // so a failed start ends the activity.
            finish();
        }
    }

    @Override
    final public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
        } catch (Exception e) {
            ThemeLog.e("DLTheme", "DLTheme onNewIntent exception:" + e.getMessage());
            finish();
        }
    }
}
