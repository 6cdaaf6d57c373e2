/*
 * Handles the click broadcast of the CPD notification. It opens a preview activity carrying the
 * notification's extras and then, if the CPD task is flagged as finished, cancels the
 * notification. The target is the immersion preview when CommonUtils2 asks for it and the ordinary
 * resource preview otherwise. Each target is resolved through RouteNavigator, with an explicit
 * class name in the theme package as the fallback.
 */
package com.evmerel.theme.rich.cpd;

import app.format.TextHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.service.RouteNavigator;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.MiscHelpers;

import app.cpd.CpdNotificationHelper;
import app.cpd.CpdUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Created on the first matching broadcast and reused by this receiver instance after that.
     */
    public CpdNotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ThemeLog.d("NFClickReceiver", "onReceive: 11111");
        // A null intent or any other action does nothing past the install check.
        if (null != intent && CpdUtils.notificationClickedKey.equals(intent.getAction())) {
            try {
                Intent actionIntent = null;
                Bundle extras = intent.getExtras();
                if (CommonUtils2.getInstance().goToImmersionPreview()) {
                    Class<?> immersionPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                    if (null != immersionPreviewClass) {
                        actionIntent = new Intent(context, immersionPreviewClass);
                    } else {
                        ThemeLog.e("NFClickReceiver", "onReceive err, immersionPreviewClass is null");
                        // The fallback names the activity class directly, so the launch can still
                        // be tried when the route is not registered.
                        actionIntent = new Intent();
                        actionIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
                    }
                } else {
                    Class<?> resPreviewActivityClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
                    if (null != resPreviewActivityClass) {
                        actionIntent = new Intent(context, resPreviewActivityClass);
                    } else {
                        ThemeLog.e("NFClickReceiver", "onReceive err : RES_PREVIEW_ACTIVITY is null");
                        actionIntent = new Intent();
                        actionIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
                    }
                }
                // The three list-related extras are removed from the copied bundle; every other
                // extra is forwarded unchanged together with the fromCpdNotification flag.
                actionIntent.putExtra("fromCpdNotification", true);
                if (extras.containsKey("listInfo")) {
                    extras.remove("listInfo");
                }
                if (extras.containsKey("pageListInfo")) {
                    extras.remove("pageListInfo");
                }
                if (extras.containsKey("gatherInfo")) {
                    extras.remove("gatherInfo");
                }
                actionIntent.putExtras(extras);
                // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start one. CLEAR_TOP brings an existing preview instance forward by clearing the
                // activities above it.
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(actionIntent);
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("error is "), "NFClickReceiver");
            }

            // Runs even when the launch failed, because that exception is caught above.
            if (null == notificationHelper) {
                notificationHelper = new CpdNotificationHelper();
            }
            boolean cpdTaskHasFinish = CpdUtils.getCPDTaskFinishFlag();
            MiscHelpers.logFlag("onReceive: cpdTaskHasFinish = ", cpdTaskHasFinish, "NFClickReceiver");
            if (cpdTaskHasFinish) {
                notificationHelper.cancelNotification();
            }
        }
    }
}
