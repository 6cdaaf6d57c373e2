/*
 * Reacts to package-removal broadcasts by clearing widget usage state once a specific
 * effect-engine package is gone. Unless the stored is_need_install_online_effect_engine value is
 * 2, it waits 2000 ms on the app handler. It stops if the widget engine app is installed by then.
 * Otherwise, on a package-name match, it deletes all widget use rows, clears the business info
 * data and posts a REMOVE_ALL event.
 */
package com.evmerel.theme.widget;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

public class WidgetEnginPackageRemoveReceiver extends BroadcastReceiver {
    private final String TAG = "WidgetEnginPackageRemoveReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || context == null){
            return;
        }

        // Reads -1 when the value is unset, which does not skip the cleanup.
        int isNeedUseOnlineEffectEngine = MmkvUtils.getIntValue("is_need_install_online_effect_engine", -1);

        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)
                && isNeedUseOnlineEffectEngine != 2 ) {
            // The installed check sees the state two seconds after the broadcast, so an engine
            // that is present again by then keeps its data.
            ThemeApp.getInstance().getHandler().postDelayed(() -> {
                if (CommonUtils2.getInstance().isWidgetEngineAppInstalled()) {
                    return;
                }
                // The package name comes from the scheme-specific part of the intent's data URI;
                // without data, nothing can be matched.
                if (intent.getData() == null)
                    return;

                String packageName = intent.getData().getSchemeSpecificPart();
                ThemeLog.d(TAG, "packageName=" + packageName);

                if (TextUtils.equals("com.vivo.effectengine", packageName)) {
                    ResDbUtils.deleteWidgetUseInfoAll(context, ResDbUtils.getWidgetUseInfoUri());
                    BusinessAbilityHelper.clearAllInfoData();
                    ThemeLog.d(TAG, "clear widget use info db and file");
                    EventBusHelper.getInstance().post(new WidgetApplyStatusRemoveEvent(WidgetApplyStatusRemoveEvent.TYPE_APPLY_STATUS_REMOVE_ALL));
                }
            }, 2000);
        }
    }
}
