/*
 * Apply step that sets an edited theme's clock through the custom theme clock provider. When no
 * clock data is given, it may instead restore the AOD after a trial ends. That restore first tries
 * a sync from the lock and desktop relations, and if that fails it falls back by relation type.
 * executeEnd persists a disassembled apply item when the params contain the matching entries.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AodRelationUtils;

import java.util.List;

public class EditerThemeClockApply implements Apply {

    private static final String TAG = "EditerThemeClockApply";
    private final String info;

    public EditerThemeClockApply(ApplyParams applyParams, String info, boolean needRestoreAodWhenEndTry) {
        this.info = info;
        this.mDisassembleApplyItems = applyParams.getDisassembleApplyItems();
        this.needRestoreAodWhenEndTry = needRestoreAodWhenEndTry;
    }

    private final List<DisassembleApplyItem> mDisassembleApplyItems;
    boolean needRestoreAodWhenEndTry;

    /**
     * Sends info as aod_data with isTryUse=false to the provider's set_nightpearl_style call. A
     * null client skips the call, try-with-resources closes the client, and any exception is
     * caught and logged, so callers never see a failure.
     */
    private void setEditerClock(String info) {
        try {
            try (ContentProviderClient client = ThemeApp.getInstance().getContentResolver().
                    acquireUnstableContentProviderClient(ThemeConstants.CUSTOM_THEME_CLOCK_URI)) {
                Bundle b = new Bundle();
                b.putString("aod_data", info);
                b.putBoolean("isTryUse", false);
                ThemeLog.d(TAG, "apply aod_data: " + info + " client " + client + ", isTryUse = false");

                if (client != null) {
                    client.call("set_nightpearl_style", null, b);
                }
            }
        } catch (Exception e) {
            n_2.w("apply: e=", e, TAG);
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Non-empty info always wins; the restore path runs only for empty info with
        // needRestoreAodWhenEndTry set.
        if (!TextUtils.isEmpty(info)) {
            setEditerClock(info);
        } else {
            ThemeLog.e(TAG, "needRestoreAodWhenEndTry = " + needRestoreAodWhenEndTry);
            if (needRestoreAodWhenEndTry) {
                boolean syncSuccess = ClockApplyUtils.restoreClockByAodRelatesLockAndDesktop();
                // A successful relation sync ends the step early and skips the type-based
                // fallback.
                if (syncSuccess) {
                    return chain.proceed();
                }
                // Relation type 3 rolls back to stored clock data and reapplies it when non-empty;
                // types 1 and 2 only log, and any other type is logged as unsupported.
                if (com.evmerel.theme.utils.AodRelationUtils.getRelationAodType() == 3) {
                    String clockdata = AodRelationUtils.rollBackAodWhenEndTry();
                    if (!TextUtils.isEmpty(clockdata)) {
                        setEditerClock(clockdata);
                    }
                } else if (AodRelationUtils.getRelationAodType() == 1
                        || AodRelationUtils.getRelationAodType() == 2) {
                    ThemeLog.d(TAG, "roolBack aod with wallpaper");
                } else {
                    ThemeLog.e(TAG, "current not support");
                }
            }
        }
        // Every path, including a failed restore, proceeds down the chain.
        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Persists the item only when the list holds both codes checked here.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 114, 113)) {
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems,
                    111, 114));
        }
    }


}
