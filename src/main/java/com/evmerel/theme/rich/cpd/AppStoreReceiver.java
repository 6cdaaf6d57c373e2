/*
 * Listens for the app store's OPERATE_APP_ACTION broadcast. When operateType is "2", it posts an
 * AppOpenEvent and then a CpdOpenEvent on the shared event bus, both carrying the broadcast's
 * packageName.
 */
package com.evmerel.theme.rich.cpd;

import app.format.TextHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cpd.AppOpenEvent;
import app.eventbus.EventBusHelper;

import com.evmerel.theme.operation.CpdOpenEvent;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class AppStoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ThemeUtils.inLiteAndThemeInstall decides first whether the broadcast is ignored
        // altogether.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.v("AppStoreReceiver", "onReceive intent == null ");
            return;
        }
        String action = intent.getAction();
        ThemeLog.v("AppStoreReceiver", "onReceive action: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Any other action is ignored. A missing operateType simply fails the "2" comparison, and
        // a missing packageName is posted as null.
        if ("com.evmerel.appstore.OPERATE_APP_ACTION".equals(action)) {
            try {
                String packageName = intent.getStringExtra("packageName");
                String operateType = intent.getStringExtra("operateType");
                ThemeLog.d("AppStoreReceiver", "onReceive: packageName = " + packageName + " ; operateType = " + operateType);
                if ("2".equals(operateType)) {
                    AppOpenEvent openEvent = new AppOpenEvent();
                    openEvent.setPackageName(packageName);
                    EventBusHelper.getInstance().post(openEvent);
                    EventBusHelper.getInstance().post(new CpdOpenEvent().setPackageName(packageName));
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("error message is : "), "AppStoreReceiver");
            }
        }
    }
}
