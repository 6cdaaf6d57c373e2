/*
 * Applies a theme without showing a screen of its own. Each time the activity is created or gets a
 * new intent, it reads a ThemeItem from the "themeItem" extra and hands it to a ResApplyManager.
 * It then finishes itself and the app's theme preview, and onDestroy releases the manager held at
 * that moment.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class SetThemeBlankActivity extends VivoBaseActivity {

    private static final String TAG = "SetThemeBlankActivity";

    public ResApplyManager applyManager = null;

    public void initData() {
        // A new manager is built on every call, so onDestroy releases whichever manager the field
        // holds last.
        applyManager = new ResApplyManager(this, false, true, true);
        Object obj = ThemeUtils.getThemeSerializableExtra(getIntent(), "themeItem");
        ThemeItem themeItem = null;
        if (obj != null && obj instanceof ThemeItem) {
            themeItem = (ThemeItem) obj;
        }
        if (themeItem != null) {
            ThemeLog.d(TAG, "start set theme:" + themeItem.getName());
            applyManager.startApply(themeItem, 1);
        } else {
            ThemeLog.d(TAG, "set theme error, theme item is null !");
        }
        // Runs whether or not a theme item was found, so a missing or wrong-typed extra only logs
        // and closes. finish only schedules destruction, so the preview is closed in the same
        // pass.
        finish();
        ThemeApp.getInstance().finishThemePreview();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d(TAG, "onCreate");
        initData();
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (applyManager != null) {
            applyManager.releaseRes();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThemeLog.d(TAG, "onNewItent");
        initData();
    }
}
