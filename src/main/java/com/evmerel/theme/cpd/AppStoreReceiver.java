/*
 * Listens for the app-operate broadcast and, when the operation is an open, republishes it on the
 * default EventBus. It posts two separate event types carrying the same package name so that
 * subscribers to either are notified. Any other action or operate type is logged at most and
 * otherwise ignored.
 */
package com.evmerel.theme.cpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import com.evmerel.theme.operation.CpdOpenEvent;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import cpd.AppOpenEvent;

public class AppStoreReceiver extends BroadcastReceiver {
    public static final String TAG = "AppStoreReceiver";
    /**
     * Only this operate type causes events to be posted.
     */
    public static final String OPERATE_TYPE_OPEN = "2";
    public static String ACTION_OPERATE_APP = "com.evmerel.appstore.OPERATE_APP_ACTION";
    public static String EXTRA_PACKAGE_NAME = "packageName";
    public static String EXTRA_OPERATE_TYPE = "operateType";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // This check runs before the null check, and when it matches, the broadcast is dropped
        // with nothing logged.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.v(TAG, "onReceive intent == null ");
            return;
        }
        String action = intent.getAction();
        ThemeLog.v(TAG, "onReceive action: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (ACTION_OPERATE_APP.equals(action)) {
            try {
                // Either extra may be missing and come back null; a null type simply fails the
                // open comparison below.
                String stringExtra = intent.getStringExtra(EXTRA_PACKAGE_NAME);
                String stringExtra2 = intent.getStringExtra(EXTRA_OPERATE_TYPE);
                ThemeLog.d(TAG, "onReceive: packageName = " + stringExtra + " ; operateType = " + stringExtra2);
                if (OPERATE_TYPE_OPEN.equals(stringExtra2)) {
                    AppOpenEvent appHasOpenEvent = new AppOpenEvent();
                    appHasOpenEvent.setPackageName(stringExtra);
                    // The AppOpenEvent is posted first, then the CpdOpenEvent. Each carries the
                    // package name, null if the extra was absent.
                    EventBus.getDefault().post(appHasOpenEvent);
                    EventBus.getDefault().post(new CpdOpenEvent().setPackageName(stringExtra));
                }
            } catch (Exception e2) {
                ThemeLog.e(TAG, "error message is : " + e2.getMessage());
            }
        }
    }
}
